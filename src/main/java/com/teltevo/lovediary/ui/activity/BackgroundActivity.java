/*
 * Shows the stored images in a three-column grid after an extra first cell, and writes the chosen
 * image as the photo of one year's book cover. A stored image is applied straight from the adapter
 * callback. An image picked through ACTION_GET_CONTENT is first resolved to a file path and copied
 * with FileUtil.copyTempImage, and that copy is applied. Either way, setBackground reads that
 * year's cover, sets its photo, saves it with insertBook and closes the screen.
 */
package com.teltevo.lovediary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.WindowManager;

import com.teltevo.lovediary.R;
import com.teltevo.lovediary.background.model.ImageItem;
import com.teltevo.lovediary.db.DBProxy;
import com.teltevo.lovediary.ui.adapter.PhotoBackgroundAdapter;
import com.teltevo.lovediary.util.FileUtil;
import com.teltevo.lovediary.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Picks the cover photo of the year given under "year": one of the stored images, or, from the
 * first cell, an image of the device.
 */
public class BackgroundActivity extends AppCompatActivity {

    private final String TAG = getClass().getSimpleName();
    /**
     * Request code that onActivityResult matches to the gallery pick started from the add cell.
     */
    private static final int REQUEST_PICK_PHOTO = 1;
    private int mYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_background);
        // Without the extra, the current year is used; setBackground later reads the cover of this
        // year.
        mYear = getIntent().getIntExtra("year", Calendar.getInstance().get(Calendar.YEAR));

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(getString(R.string.change_background));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The list from getImageList is changed below by inserting a placeholder at index 0.
        ArrayList<ImageItem> photos = DBProxy.getInstance(this).getImageList();
        // the adapter's first cell is the add cell
        photos.add(0, new ImageItem());
        RecyclerView lvPhoto = (RecyclerView) findViewById(R.id.lv_photo);
        lvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        lvPhoto.setAdapter(new PhotoBackgroundAdapter(this, photos, new PhotoBackgroundAdapter.OnItemActionListener() {
            @Override
            public void OnPickPhoto() {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_PHOTO);
            }

            @Override
            public void OnPhotoSelected(String path) {
                setBackground(path);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled pick and a result without an Intent.
        if (requestCode != REQUEST_PICK_PHOTO || resultCode != RESULT_OK || data == null) {
            return;
        }
        // Turns the content Uri into a file path. When that gives null, nothing changes and the
        // screen stays open.
        String path = FileUtil.getPath(this, data.getData());
        if (path == null) {
            return;
        }
        try {
            // The copy, not the picked file, becomes the cover photo. If copying throws, only a
            // log line remains and the cover is unchanged.
            setBackground(FileUtil.copyTempImage(this, new File(path)));
        } catch (IOException e) {
            LogUtil.e(TAG, "onActivityResult " + e.getMessage());
        }
    }

    /**
     * Makes path the photo of this year's cover, which notifies the cover to reload.
     */
    private void setBackground(String path) {
        DBProxy dbProxy = DBProxy.getInstance(this);
        // Reads the whole cover, changes only its photo and writes it back through insertBook, so
        // the title and vol are kept.
        dbProxy.insertBook(dbProxy.getBookByYear(mYear).setPhoto(path));
        // Closes right after saving and returns to the caller without setting a result.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
