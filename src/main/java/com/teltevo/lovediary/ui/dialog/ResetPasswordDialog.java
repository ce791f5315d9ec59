/*
 * Lets the user clear the saved PIN by entering a reset PIN in a dialog. onSubmit hashes the entry
 * and compares it with the hash saved under 'reset_pin'. On a match it deletes the PIN code
 * through PFFingerprintPinCodeHelper, tells the listener and closes the dialog. A wrong entry
 * keeps the dialog open with a message, and a dialog recreated by the framework dismisses itself
 * because its listener is lost.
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
import com.teltevo.lovediary.util.CryptoHash;
import com.teltevo.lovediary.util.SharedPreferenceUtil;
import com.beautycoder.pflockscreen.security.PFFingerprintPinCodeHelper;
import com.beautycoder.pflockscreen.security.PFSecurityException;

@SuppressLint("ValidFragment")
public class ResetPasswordDialog extends DialogFragment {

    @BindView(R.id.edt_reset_pin)
    EditText mEdtResetPin;

    private OnResetPasswordListener mListener;

    /**
     * For the framework, which recreates the dialog with this constructor.
     */
    public ResetPasswordDialog() {
    }

    public ResetPasswordDialog(OnResetPasswordListener listener) {
        this.mListener = listener;
    }

    @OnClick(R.id.btn_negative)
    public void onCancel() {
        getDialog().dismiss();
    }

    @OnClick(R.id.btn_positive)
    public void onSubmit() {
        String resetPin = null;
        try {
            // The entry is hashed with CryptoHash.hash256 and only hashes are compared; an empty
            // entry is hashed too and checked like any other.
            resetPin = CryptoHash.hash256(mEdtResetPin.getText().toString());

            if (SharedPreferenceUtil.getInstance(getContext()).getString("reset_pin").equals(resetPin)) {
                // The PIN is deleted before the listener runs, so the listener sees it already
                // gone.
                PFFingerprintPinCodeHelper.getInstance().delete();
                mListener.OnResetPassword();
                Toast.makeText(getContext(), getString(R.string.reset_pin_success), Toast.LENGTH_LONG)
                        .show();
                getDialog().dismiss();
            } else {
                Toast.makeText(getContext(), getString(R.string.reset_pin_wrong), Toast.LENGTH_SHORT)
                        .show();
            }

        } catch (PFSecurityException e) {
            // If delete throws PFSecurityException, the listener, toast and dismiss are skipped;
            // only the trace is printed and the dialog stays open.
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated by the framework: what the caller handed in is gone, so the dialog closes.
        if (savedInstanceState != null) {
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.dialog_reset_password, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    public interface OnResetPasswordListener {
        void OnResetPassword();
    }
}
