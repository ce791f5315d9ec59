package com.teltevo.lovediary.backup;

import com.teltevo.lovediary.util.LogUtil;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

/**
 * Backup archives: a folder's contents zipped and unzipped again with zip4j. Failures are logged.
 */
public class Zip4jUtil {
    private static final String TAG = Zip4jUtil.class.getSimpleName();

    /**
     * Zips the contents of dir, without the folder itself, into zipFile.
     */
    public static void archiveDir(String dir, String zipFile) {
        try {
            ZipParameters parameters = new ZipParameters();
            parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
            parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
            parameters.setIncludeRootFolder(false);
            new ZipFile(zipFile).addFolder(dir, parameters);
        } catch (ZipException e) {
            LogUtil.e(TAG, "archiveDir " + dir + " " + e.getMessage());
        }
    }

    /**
     * Unzips zipFile into destDir, replacing the files it holds.
     */
    public static void extract(String zipFile, String destDir) {
        try {
            new ZipFile(zipFile).extractAll(destDir);
        } catch (ZipException e) {
            LogUtil.e(TAG, "extract " + zipFile + " " + e.getMessage());
        }
    }
}
