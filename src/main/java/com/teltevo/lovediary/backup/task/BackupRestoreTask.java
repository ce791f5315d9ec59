/*
 * Backs up or restores the app's data directory on a background thread, then reports back to a
 * listener on the main thread. For BACKUP, mLocation is a folder that receives backup.zip; for
 * RESTORE, it is the path of the archive to unpack over the data directory. The listener is called
 * once doInBackground returns, whichever branch ran.
 */
package com.teltevo.lovediary.backup.task;

import android.os.AsyncTask;

import com.teltevo.lovediary.backup.Zip4jUtil;

import java.io.File;

public class BackupRestoreTask extends AsyncTask<Void,Void,Void> {

    private String mLocation;

    private TaskType mTaskType;

    private OnBackupRestoreListener mListener;

    public enum TaskType{
        BACKUP,RESTORE
    }

    public interface OnBackupRestoreListener{

        void OnBackupRestoreSuccessful();

    }

    /**
     * The listener must be non-null, because onPostExecute calls it without a check.
     */
    public BackupRestoreTask(TaskType type,String location,OnBackupRestoreListener listener){

        mTaskType = type;

        mLocation = location;

        mListener = listener;

    }

    @Override
    protected Void doInBackground(Void... voids) {

        if(mTaskType == TaskType.BACKUP){

            String zipFileStr = mLocation + "/backup.zip";

            File file = new File(zipFileStr);

            // Removes any archive left by an earlier backup so the new one is built from a fresh
            // file.
            if(file.exists()){

                file.delete();

            }

            Zip4jUtil.archiveDir("data/data/com.teltevo.lovediary",zipFileStr);

        }else{

            // Here mLocation is read as the archive file itself, not as the folder used by the
            // backup branch.
            Zip4jUtil.extract(mLocation,"data/data/com.teltevo.lovediary");

        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {

        super.onPostExecute(aVoid);

        mListener.OnBackupRestoreSuccessful();
    }
}
