/*
 * Runs a small state machine over one text field. mRequest comes from the password_request extra,
 * with -1 as the unlock case, and decides what each entered PIN does in onPinEntered. Creating, or
 * the second entry of a change, encodes the PIN with PFFingerprintPinCodeHelper and stores the
 * encoded string. Every other case first checks the entry against that stored string. Whether a
 * PIN exists is asked of the helper's key, not of the preference. On the unlock screen, when a
 * recovery mail is stored, a reset code can be mailed instead.
 */
package com.teltevo.lovediary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.teltevo.lovediary.R;
import com.teltevo.lovediary.email.EmailSender;
import com.teltevo.lovediary.ui.dialog.ResetPasswordDialog;
import com.teltevo.lovediary.util.CryptoHash;
import com.teltevo.lovediary.util.LogUtil;
import com.teltevo.lovediary.util.SharedPreferenceUtil;
import com.beautycoder.pflockscreen.security.PFFingerprintPinCodeHelper;
import com.beautycoder.pflockscreen.security.PFSecurityException;

import java.security.SecureRandom;
import java.util.Locale;

/**
 * The PIN lock. Without "password_request" it guards the way into MainActivity; from the settings
 * it creates (0), changes (1), removes (2) or verifies (3, answering RESULT_OK) the PIN. The PIN is
 * kept only encoded, under "encoded_pin_code".
 */
public class PinCodeActivity extends AppCompatActivity {

    private final String TAG = getClass().getSimpleName();
    private static final String KEY_ENCODED_PIN = "encoded_pin_code";
    /**
     * Used when the extra is absent, which makes this screen the launch lock in front of
     * MainActivity.
     */
    private static final int REQUEST_UNLOCK = -1;
    private static final int REQUEST_CREATE = 0;
    private static final int REQUEST_CHANGE = 1;
    private static final int REQUEST_REMOVE = 2;
    private static final int REQUEST_VERIFY = 3;

    private TextView mTvTitle;
    private EditText mEdtPin;
    private int mRequest;
    // while changing: the old PIN has been checked, so the next one entered is the new PIN
    private boolean mOldPinChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pin_code);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mEdtPin = (EditText) findViewById(R.id.edt_pin);
        mRequest = getIntent().getIntExtra("password_request", REQUEST_UNLOCK);

        // Every request except create needs an existing PIN. Without one, unlock goes straight on
        // and the other requests just close, so a verify caller gets no RESULT_OK.
        if (mRequest != REQUEST_CREATE && !hasPin()) {
            // nothing to check
            if (mRequest == REQUEST_UNLOCK) {
                openMain();
            } else {
                finish();
            }
            return;
        }

        // The title is set only after the early return.
        mTvTitle.setText(mRequest == REQUEST_CREATE ? R.string.create_pin : R.string.enter_pin);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is cleared after every entry, right or wrong.
                onPinEntered(mEdtPin.getText().toString());
                mEdtPin.setText("");
            }
        });

        TextView tvForgot = (TextView) findViewById(R.id.tv_forgot_pin);
        boolean hasRecoveryMail = SharedPreferenceUtil.getInstance(this).getString("recovery_mail").length() > 0;
        // The forgot link shows only on the unlock screen, and only when a recovery mail is
        // stored.
        tvForgot.setVisibility(mRequest == REQUEST_UNLOCK && hasRecoveryMail ? View.VISIBLE : View.GONE);
        tvForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResetCode();
            }
        });
    }

    private void onPinEntered(String pin) {
        // A new PIN is stored on a single entry, for create and for the second step of a change;
        // no length or digit check happens here.
        if (mRequest == REQUEST_CREATE || (mRequest == REQUEST_CHANGE && mOldPinChecked)) {
            savePin(pin);
            return;
        }
        // A wrong PIN leaves mRequest and mOldPinChecked as they were, so the user stays on the
        // same step.
        if (!checkPin(pin)) {
            Toast.makeText(this, getString(R.string.wrong_pin), Toast.LENGTH_SHORT).show();
            return;
        }
        switch (mRequest) {
            case REQUEST_CHANGE:
                // Nothing is stored yet: the next entry reaches savePin through the first branch
                // above.
                mOldPinChecked = true;
                mTvTitle.setText(R.string.enter_new_pin);
                break;
            case REQUEST_REMOVE:
                try {
                    // Deletes only the helper's key. hasPin reads that key, so afterwards the PIN
                    // counts as absent.
                    PFFingerprintPinCodeHelper.getInstance().delete();
                    Toast.makeText(this, getString(R.string.pin_removed), Toast.LENGTH_SHORT).show();
                } catch (PFSecurityException e) {
                    LogUtil.e(TAG, "delete " + e.getMessage());
                }
                // Closes even if deletion failed, since that failure is only logged.
                finish();
                break;
            case REQUEST_VERIFY:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                // Unlock, and any request value not listed, ends here and opens the main screen.
                openMain();
        }
    }

    private boolean hasPin() {
        try {
            // A PIN exists when the helper's encryption key exists; a helper error is treated as
            // no PIN.
            return PFFingerprintPinCodeHelper.getInstance().isPinCodeEncryptionKeyExist();
        } catch (PFSecurityException e) {
            LogUtil.e(TAG, "hasPin " + e.getMessage());
            return false;
        }
    }

    private boolean checkPin(String pin) {
        try {
            String encodedPin = SharedPreferenceUtil.getInstance(this).getString(KEY_ENCODED_PIN);
            // The helper compares the entry with the stored encoded string; any helper error
            // counts as a wrong PIN.
            return PFFingerprintPinCodeHelper.getInstance().checkPin(encodedPin, pin);
        } catch (PFSecurityException e) {
            LogUtil.e(TAG, "checkPin " + e.getMessage());
            return false;
        }
    }

    private void savePin(String pin) {
        try {
            // Only the encoded form is stored. If encoding fails, nothing is saved but the screen
            // still closes.
            String encodedPin = PFFingerprintPinCodeHelper.getInstance().encodePin(pin);
            SharedPreferenceUtil.getInstance(this).putString(KEY_ENCODED_PIN, encodedPin);
            Toast.makeText(this, getString(R.string.pin_saved), Toast.LENGTH_SHORT).show();
        } catch (PFSecurityException e) {
            LogUtil.e(TAG, "savePin " + e.getMessage());
        }
        finish();
    }

    /**
     * Mails a new random reset code to the recovery mail, keeping only its hash under "reset_pin",
     * and asks for it; the right code deletes the PIN and lets the user in.
     */
    private void sendResetCode() {
        // Six digits with leading zeros: nextInt(1000000) gives 0 to 999999, and 42 becomes
        // 000042.
        String code = String.format(Locale.US, "%06d", new SecureRandom().nextInt(1000000));
        // Only the hash256 value of the code is saved. Each tap makes a new code and overwrites
        // the previous hash.
        SharedPreferenceUtil.getInstance(this).putString("reset_pin", CryptoHash.hash256(code));
        // The dialog opens before the mail is sent, so it still shows if sending fails.
        new ResetPasswordDialog(new ResetPasswordDialog.OnResetPasswordListener() {
            @Override
            public void OnResetPassword() {
                openMain();
            }
        }).show(getSupportFragmentManager(), "reset_pin");
        try {
            // A LinkageError is caught and logged, and the dialog stays open.
            EmailSender.send(this, code);
        } catch (LinkageError e) {
            // the mail account comes from JNILib's native library
            LogUtil.e(TAG, "sendResetCode " + e);
        }
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finish takes the lock screen off the back stack, so going back from the main screen does
        // not return here.
        finish();
    }
}
