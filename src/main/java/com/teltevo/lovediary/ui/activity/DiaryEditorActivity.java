/*
 * Edits one diary held in mDiary. Title and content stay in the two text fields until save, while
 * emojis and photos go into mDiary as soon as they change. Each list is then rebuilt with a new
 * adapter. Photos arrive by two routes: a gallery pick, which SavePhotoTask copies before it is
 * appended, or DiaryPhotoActivity, which gets the current list and sends back a replacement under
 * the same extra. save copies the fields into mDiary, stamps modified and writes the diary with
 * insertDiary before closing.
 */
package com.teltevo.lovediary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.teltevo.lovediary.R;
import com.teltevo.lovediary.db.DBProxy;
import com.teltevo.lovediary.model.Diary;
import com.teltevo.lovediary.task.SavePhotoTask;
import com.teltevo.lovediary.ui.adapter.EmojiAdapter;
import com.teltevo.lovediary.ui.adapter.setting.PhotoInSettingAdapter;
import com.teltevo.lovediary.ui.dialog.EmojiBottomSheetDialog;
import com.teltevo.lovediary.util.FileUtil;
import com.teltevo.lovediary.util.LogUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Writes the Diary given under "diary", or a new one dated today when there is none: title,
 * content, emojis and photos, saved with DBProxy.insertDiary.
 */
public class DiaryEditorActivity extends AppCompatActivity {

    private final String TAG = getClass().getSimpleName();
    /**
     * Request codes that onActivityResult tells apart: a gallery pick versus the photo list
     * screen.
     */
    private static final int REQUEST_PICK_PHOTO = 1;
    private static final int REQUEST_DIARY_PHOTOS = 2;

    private Diary mDiary;
    private EditText mEdtTitle;
    private EditText mEdtContent;
    private RecyclerView mLvEmoji;
    private RecyclerView mLvPhoto;
    private TextView mTvPhotos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_diary_editor);
        mEdtTitle = (EditText) findViewById(R.id.edt_title);
        mEdtContent = (EditText) findViewById(R.id.edt_content);
        mLvEmoji = (RecyclerView) findViewById(R.id.lv_emoji);
        mLvPhoto = (RecyclerView) findViewById(R.id.lv_photo);
        mTvPhotos = (TextView) findViewById(R.id.tv_photos);

        mDiary = getIntent().getParcelableExtra("diary");
        // Without a diary extra, a new Diary dated today is used, so every step below can rely on
        // mDiary being set.
        if (mDiary == null) {
            mDiary = new Diary().setCreated(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // The title shows the created date in display form, with the day, the full month name and
        // the year.
        getSupportActionBar().setTitle(formatDate(mDiary.getCreated()));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mEdtTitle.setText(mDiary.getTitle());
        mEdtContent.setText(mDiary.getContent());
        mLvEmoji.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mLvPhoto.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Both lists are filled from mDiary before any listener can change it.
        refreshEmojis();
        refreshPhotos();

        findViewById(R.id.btn_emoji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmojiSheet();
            }
        });
        findViewById(R.id.btn_add_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_PHOTO);
            }
        });
        mTvPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DiaryEditorActivity.this, DiaryPhotoActivity.class);
                // Hands over the current photo list. The list sent back under the same extra
                // replaces it in onActivityResult.
                intent.putStringArrayListExtra("extra_photos", mDiary.getPhotos());
                startActivityForResult(intent, REQUEST_DIARY_PHOTOS);
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * "dd MMMM, yyyy" for a stored yyyy-MM-dd date.
     */
    private String formatDate(String created) {
        try {
            // Parses with the storage pattern and then formats with the display pattern; the month
            // name follows the default locale.
            return new SimpleDateFormat("dd MMMM, yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(created));
        } catch (ParseException e) {
            LogUtil.e(TAG, "formatDate " + created);
            // A date that cannot be parsed is shown as stored.
            return created;
        }
    }

    private void showEmojiSheet() {
        // The sheet receives mDiary and reports the full new emoji list, which replaces the old
        // list instead of being merged with it.
        new EmojiBottomSheetDialog(mDiary, new EmojiBottomSheetDialog.OnEmojiViewListener() {
            @Override
            public void OnEmojiSelected(ArrayList<String> emojis) {
                mDiary.setEmojis(emojis);
                refreshEmojis();
            }
        }).show(getSupportFragmentManager(), "emoji");
    }

    private void refreshEmojis() {
        // A new adapter is built on each call instead of notifying the old one. Tapping an emoji
        // reopens the sheet.
        mLvEmoji.setAdapter(new EmojiAdapter(mDiary.getEmojis(), new EmojiAdapter.OnItemEventListener() {
            @Override
            public void OnItemClick() {
                showEmojiSheet();
            }
        }));
    }

    private void refreshPhotos() {
        mLvPhoto.setAdapter(new PhotoInSettingAdapter(mDiary.getPhotos()));
        // Count label: three photos give the photo string followed by " (3)".
        mTvPhotos.setText(getString(R.string.photo) + " (" + mDiary.getPhotos().size() + ")");
    }

    private void save() {
        // The text fields are copied into mDiary only here. Leaving by the home button drops
        // unsaved text, and emoji or photo changes then exist only in memory.
        mDiary.setTitle(mEdtTitle.getText().toString())
                .setContent(mEdtContent.getText().toString())
                .setModified(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // The same call is used for a new diary and for an edited one.
        DBProxy.getInstance(this).insertDiary(mDiary);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one without data, changes nothing for either request.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PICK_PHOTO) {
            // A Uri that cannot be turned into a path is dropped.
            String path = FileUtil.getPath(this, data.getData());
            if (path == null) {
                return;
            }
            // the photo is copied into the app, so the diary keeps it if the original goes
            new SavePhotoTask(this, new File(path), new SavePhotoTask.OnPostExecuteListener() {
                @Override
                public void OnPostExecute(String path) {
                    // A null path adds nothing, so the list stays as it was.
                    if (path != null) {
                        mDiary.getPhotos().add(path);
                        refreshPhotos();
                    }
                }
            }).execute();
        } else if (requestCode == REQUEST_DIARY_PHOTOS) {
            // The returned list replaces mDiary's photos as a whole, so removals made on that
            // screen take effect.
            mDiary.setPhotos(data.getStringArrayListExtra("extra_photos"));
            refreshPhotos();
        }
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
