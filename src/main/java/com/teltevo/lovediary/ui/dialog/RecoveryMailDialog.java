/*
 * Collects a recovery email twice in a dialog, checks it, stores it in shared preferences and
 * reports it to the caller's listener. The listener comes in through the constructor and the
 * fields are bound in onCreateView. The positive button validates and saves, and the negative
 * button only closes the dialog. A dialog recreated by the framework has no listener and dismisses
 * itself.
 */
package com.teltevo.lovediary.ui.dialog;

import android.annotation.SuppressLint;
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
import com.teltevo.lovediary.util.SharedPreferenceUtil;

@SuppressLint("ValidFragment")
public class RecoveryMailDialog extends DialogFragment {

    @BindView(R.id.edt_recovery_mail)
    EditText mEdtRecoveryMail;
    @BindView(R.id.edt_recovery_mail_confirm)
    EditText mEdtRecoveryMailConfirm;

    private OnSaveRecoveryEmailListener mListener;

    /**
     * For the framework, which recreates the dialog with this constructor.
     */
    public RecoveryMailDialog() {
    }

    public RecoveryMailDialog(OnSaveRecoveryEmailListener listener) {
        this.mListener = listener;
    }

    @OnClick(R.id.btn_positive)
    public void onSaveRecoveryMail() {
        String recoverMail = mEdtRecoveryMail.getText().toString();
        String recoverMailConfirm = mEdtRecoveryMailConfirm.getText().toString();

        // The only format rule is an '@' somewhere, so 'a@b' passes and 'ab' gets the invalid-mail
        // message.
        if (recoverMail.contains("@") == false) {
            Toast.makeText(getContext(), getString(R.string.invalid_email), Toast.LENGTH_SHORT).show();
        } else if (recoverMail.equals(recoverMailConfirm) == false) {
            Toast.makeText(getContext(), getString(R.string.recovery_mail_not_match), Toast.LENGTH_SHORT).show();
        } else {
            // The mail is stored under 'recovery_mail' before the listener runs, so it is saved
            // whatever the listener does.
            SharedPreferenceUtil.getInstance(getContext()).putString("recovery_mail", recoverMail);
            mListener.OnSaveRecoveryEmail(recoverMail);
            getDialog().dismiss();
        }
    }

    @OnClick(R.id.btn_negative)
    public void onCancel() {
        // Closes through getDialog() rather than the fragment's own dismiss.
        getDialog().dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated by the framework: what the caller handed in is gone, so the dialog closes.
        if (savedInstanceState != null) {
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.dialog_recovery_mail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public interface OnSaveRecoveryEmailListener {
        void OnSaveRecoveryEmail(String mail);
    }
}
