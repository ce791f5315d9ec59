/*
 * Lets the user pick a backup file and confirm a restore. Tapping the location text opens a system
 * chooser for any content type. The chosen path, resolved by FileUtil.getPath, is written back
 * into that text view, which is the only place the selection is kept. The restore button hands
 * that text to the OnRestoreListener given to the constructor and dismisses the dialog, unless the
 * text still equals the pick_backup_file prompt, in which case the prompt is shown as a toast. A
 * dialog recreated from saved state dismisses itself, because the listener is not saved.
 */
package com.teltevo.lovediary.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltevo.lovediary.R;
import com.teltevo.lovediary.util.FileUtil;
import com.teltevo.lovediary.util.LogUtil;

/**
 * Dialog for restoring from a selected backup file
 *
 */
@SuppressLint("ValidFragment")
public class RestoreDialog extends DialogFragment {
    private final String TAG = getClass().getSimpleName();
    /**
     * Tags the chooser request so onActivityResult can tell which result it is handling.
     */
    private final int REQUEST_CODE_RESTORE = 1;

    /**
     * Only the one-argument constructor sets this; the framework's no-argument constructor leaves
     * it null.
     */
    private OnRestoreListener mListener;

    @BindView(R.id.tv_restore)
    TextView mTvRestoreLocation;

    public interface OnRestoreListener {
        void OnRestore(String restoreFilePath);
    }

    /**
     * For the framework, which recreates the dialog with this constructor.
     */
    public RestoreDialog() {
    }

    public RestoreDialog(OnRestoreListener listener) {
        mListener = listener;
    }

    @OnClick(R.id.btn_restore)
    public void onRestoreButtonClick() {
        String restoreFilePath = mTvRestoreLocation.getText().toString();

        // A file counts as chosen only once the text no longer equals the prompt string, so the
        // check compares against that same resource.
        if (getString(R.string.pick_backup_file).equals(restoreFilePath)) {
            Toast.makeText(getContext(), getString(R.string.pick_backup_file), Toast.LENGTH_SHORT).show();
        } else {
            mListener.OnRestore(restoreFilePath);
            dismiss();
        }
    }

    @OnClick(R.id.btn_cancel)
    public void onCancelButtonClick() {
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated by the framework: what the caller handed in is gone, so the dialog closes.
        if (savedInstanceState != null) {
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.dialog_restore, container, false);
        // Fills mTvRestoreLocation and wires both button handlers; the listener below needs the
        // field, so binding must come first.
        ButterKnife.bind(this, view);

        mTvRestoreLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
                getContentIntent.setType("*/*");
                Intent intent = Intent.createChooser(getContentIntent, "Select a backup file");
                // Started from the fragment, so the result returns to this fragment's
                // onActivityResult with REQUEST_CODE_RESTORE.
                startActivityForResult(intent, REQUEST_CODE_RESTORE);
            }
        });

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.d(TAG, "backup file path: ");
        // A cancelled chooser leaves the text unchanged, so restore stays blocked while the prompt
        // is still shown.
        if (resultCode == Activity.RESULT_OK) {
            switch(requestCode){
                case REQUEST_CODE_RESTORE:
                    // The chooser returns a content URI, which is turned into a file path before
                    // being shown and later passed to the listener.
                    String backupFilePath = FileUtil.getPath(getContext(), data.getData());
                    LogUtil.d(TAG, "backup file path: "+backupFilePath);
                    mTvRestoreLocation.setText(backupFilePath);
                    break;
                default:
                    break;
            }
        }
    }
}
