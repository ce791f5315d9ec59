/*
 * Shows the photo paths passed in the "extra_photos" extra in a two-column staggered grid, with a
 * banner and an interstitial ad, and lets the user select photos in an action mode to delete them
 * or save copies. A long click starts the action mode, whose custom view holds a select-all
 * checkbox kept in step with the adapter's selection count. Delete asks for confirmation, removes
 * the selected files, rebuilds the grid from the remaining paths and returns them as the activity
 * result. Save hands the selected paths to SavePhotoExternalTask behind a non-cancelable progress
 * dialog. Pausing ends the action mode.
 */
package com.teltevo.lovediary.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltevo.lovediary.R;
import com.teltevo.lovediary.ads.AdsManager;
import com.teltevo.lovediary.ads.InterstitialAdListener;
import com.teltevo.lovediary.task.SavePhotoExternalTask;
import com.teltevo.lovediary.ui.adapter.PhotoAdapter;
import com.teltevo.lovediary.ui.dialog.SimpleCustomDialog;
import com.teltevo.lovediary.ui.helper.ToolbarActionModeCallback;
import com.teltevo.lovediary.util.LogUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class DiaryPhotoActivity extends AppCompatActivity {

    @BindView(R.id.lv_photo)
    RecyclerView mLvPhoto;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private PhotoAdapter mPhotoAdapter;
    private CheckBox mCkbSelectAll;

    private ProgressDialog mProgressDialog;

    private final String TAG = getClass().getSimpleName();

    private Context mContext;
    private ActionMode mActionMode;

    private boolean mIsActionModeViewShowed = false;
    /**
     * Replaced by the intent's list in onCreate, and reassigned later by the delete and save
     * actions.
     */
    private ArrayList<String> mPhotos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_daily_photo);
        mContext = this;
        ButterKnife.bind(this);

        AdView mAdView = (AdView) findViewById(R.id.banner_ads);
        AdsManager.getInstance(mContext).showBannerAd(mAdView, new AdListener());
        AdsManager.getInstance(mContext).showInterstitialAd(AdsManager.intersAds, new InterstitialAdListener() {
            @Override
            public void onAdClosed() {

            }
        });

        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getString(R.string.photo));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mProgressDialog = new ProgressDialog(DiaryPhotoActivity.this);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mLvPhoto.setLayoutManager(layoutManager);
        mPhotos = getIntent().getStringArrayListExtra("extra_photos");
        LogUtil.d(TAG, "photos size: " + mPhotos.size());
        refreshPhotoList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void refreshPhotoList() {
        // Each call builds a new adapter from the current mPhotos, so any earlier selection state
        // is dropped.
        mPhotoAdapter = new PhotoAdapter(this, mPhotos, new PhotoAdapter.OnItemActionListener() {
            @Override
            public void OnItemClick(String photoPath) {

            }

            @Override
            public void OnItemLongClick() {
                LogUtil.d(TAG, "OnItemLongClick");
                // The flag stops a second long click from starting another action mode while one
                // is open.
                if (!mIsActionModeViewShowed) showActionModeView();
            }

            @Override
            public void OnNoOfSelectedItemChanged() {
                setupSelectAllCheckbox();
            }
        });
        mLvPhoto.setAdapter(mPhotoAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideActionModeView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // There is no return after finish, so the call still falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The label shows the selected count, or the "select all" text at zero; the box is checked
     * only when every item is selected. For example, 3 of 5 selected shows "3" unchecked, and 5 of
     * 5 shows "5" checked.
     */
    private void setupSelectAllCheckbox() {
        int noOfSelectedItem = mPhotoAdapter.getNoOfSelectedItem();
        // The checkbox exists only after the action mode's custom view has been inflated.
        if (mCkbSelectAll != null) {
            if (noOfSelectedItem == 0)
                mCkbSelectAll.setText(getResources().getString(R.string.select_all));
            else mCkbSelectAll.setText("" + noOfSelectedItem);
            if (noOfSelectedItem == mPhotoAdapter.getItemCount()) mCkbSelectAll.setChecked(true);
            else mCkbSelectAll.setChecked(false);
        }
    }

    private View getCustomActionModeView() {
        View view = LayoutInflater.from(DiaryPhotoActivity.this).inflate(R.layout.custom_action_mode, null);
        mCkbSelectAll = (CheckBox) view.findViewById(R.id.ckb_select_all);
        // The initial state is set before the listener is attached, so this first setChecked does
        // not select or clear anything.
        setupSelectAllCheckbox();
        mCkbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) mPhotoAdapter.selectAll();
                else {
                    // Unchecking clears only when everything is selected, because
                    // setupSelectAllCheckbox also unchecks the box. With 5 items all selected,
                    // deselecting one gives a count of 4 and setChecked(false), and this test then
                    // keeps the other 4 selected.
                    if (mPhotoAdapter.getNoOfSelectedItem() == mPhotoAdapter.getItemCount())
                        mPhotoAdapter.clearAll();
                }
            }
        });
        return view;
    }

    private void showActionModeView() {
        mIsActionModeViewShowed = true;
        mActionMode = startSupportActionMode(new ToolbarActionModeCallback(DiaryPhotoActivity.this, new ToolbarActionModeCallback.ActionModeListener() {
            @Override
            public void onDestroyActionMode() {
                // When the action mode ends, the adapter leaves selection mode and drops its
                // selection.
                mIsActionModeViewShowed = false;
                mPhotoAdapter.setIsActionModeViewShowed(mIsActionModeViewShowed);
                mPhotoAdapter.clearAll();
            }

            @Override
            public void onActionDelete() {
                if (mPhotoAdapter.getNoOfSelectedItem() == 0) {
                    Toast.makeText(mContext, getResources().getString(R.string.no_photo_selected), Toast.LENGTH_LONG).show();
                    return;
                }
                // Both lists are taken from the selection at the moment delete is tapped, before
                // the dialog is shown.
                mPhotos = mPhotoAdapter.getNoSelectedItemList();
                ArrayList<String> deletedList = mPhotoAdapter.getSelectedItemList();
                LogUtil.d(TAG, "onDelete: " + mPhotos.size() + "  " + deletedList.size());
                new SimpleCustomDialog.Builder()
                        .setMessage(getResources().getString(R.string.delete_confirm))
                        .setPositiveText(getString(R.string.delete))
                        .setNegativeText(getString(R.string.cancel))
                        .setOnPositiveButtonClickListener(new SimpleCustomDialog.OnPositiveButtonClickListener() {
                            @Override
                            public void OnPositiveButtonClick() {
                                LogUtil.d(TAG, "onDelete: " + mPhotos.size() + "  " + deletedList.size());
                                // Only paths that still exist on disk are deleted.
                                for (String path : deletedList) {
                                    File file = new File(path);
                                    if (file.exists()) {
                                        file.delete();
                                        LogUtil.d(TAG, "delete file: " + file.getAbsolutePath());
                                    }
                                }

                                LogUtil.d(TAG, "onDelete: mPhotos" + mPhotos.size());
                                // Rebuilding the adapter from the unselected paths removes the
                                // deleted photos from the grid.
                                refreshPhotoList();
                                Intent intent = new Intent();
                                intent.putExtra("extra_photos", mPhotos);
                                // The remaining paths go back under the same key the activity read
                                // them from.
                                setResult(RESULT_OK, intent);
                                hideActionModeView();
                            }
                        })
                        .setOnNegativeButtonClickListener(new SimpleCustomDialog.OnNegativeButtonClickListener() {
                            @Override
                            public void OnNegativeButtonClick() {

                            }
                        })
                        .build()
                        .show(getSupportFragmentManager(), "delete");
            }

            @Override
            public void onActionSave() {
                if (mPhotoAdapter.getNoOfSelectedItem() == 0) {
                    Toast.makeText(mContext, getResources().getString(R.string.no_photo_selected), Toast.LENGTH_LONG).show();
                    return;
                }
                // The selected paths become mPhotos and are passed to the save task.
                mPhotos = mPhotoAdapter.getSelectedItemList();
                showLoading(getString(R.string.please_waiting));
                new SavePhotoExternalTask(mContext, mPhotos, new SavePhotoExternalTask.OnPostExecuteListener() {
                    @Override
                    public void OnPostExecute() {
                        // The task's completion callback closes the dialog opened just before the
                        // task started.
                        hideLoading();
                        Toast.makeText(mContext, getString(R.string.photo_save_in) + " /sdcard/Pictures/LoveDiary/", Toast.LENGTH_SHORT).show();
                    }
                }).execute();
            }
        }));
        // The custom view with the select-all checkbox is attached only after the action mode has
        // started.
        mActionMode.setCustomView(getCustomActionModeView());
        mPhotoAdapter.setIsActionModeViewShowed(true);
    }

    private void hideActionModeView() {
        mIsActionModeViewShowed = false;
        // mActionMode is null if no long click ever started an action mode, as when pausing before
        // any selection.
        if (mActionMode != null) mActionMode.finish();
        mPhotoAdapter.setIsActionModeViewShowed(mIsActionModeViewShowed);
    }

    /**
     * The dialog is non-cancelable, so it stays up until hideLoading dismisses it from the save
     * task's callback.
     */
    protected void showLoading(@NonNull String message) {
        if (mProgressDialog != null) {
            LogUtil.i(TAG, "showLoading");
            mProgressDialog.setMessage(message);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
    }

    protected void hideLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
