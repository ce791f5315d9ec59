/*
 * Asks for a backup location in a dialog and hands the entered text to the caller's listener. The
 * listener comes in through the constructor and the fields are bound in onCreateView. The backup
 * button checks the text before it calls the listener and closes the dialog. If the framework
 * recreates the dialog, it closes at once instead of showing without a listener.
 */
package com.teltevo.lovediary.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltevo.lovediary.R;

@SuppressLint("ValidFragment")
public class BackupDialog extends DialogFragment {

    @BindView(R.id.edt_backup_location)
    EditText mEdtBackupLocation;

    private Context mContext;
    private OnBackupListener mListener;

    /**
     * For the framework, which recreates the dialog with this constructor.
     */
    public BackupDialog() {
    }

    /**
     * The listener lives only in this instance and is not saved, which is why a recreated dialog
     * dismisses itself.
     */
    public BackupDialog(OnBackupListener listener) {
        this.mListener = listener;
    }

    @OnClick(R.id.btn_backup)
    public void onBackupButtonClick() {
        String location = mEdtBackupLocation.getText().toString();

        // Only an empty field is refused; a single space counts as a location and is passed on.
        if (location.length() == 0) {
            Toast.makeText(getContext(), getString(R.string.pick_backup_location), Toast.LENGTH_SHORT).show();
        } else {
            mListener.OnBackup(location);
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
        this.mContext = context;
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
            // Returning null leaves no view, so the ButterKnife fields stay unbound.
            return null;
        }
        View view = inflater.inflate(R.layout.dialog_backup, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public interface OnBackupListener {
        void OnBackup(String folder);
    }
}
