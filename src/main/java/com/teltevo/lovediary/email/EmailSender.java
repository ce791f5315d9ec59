/*
 * Sends a plain-text email in the background with the given export text appended to a fixed body.
 * The sender login comes from the JNILib native calls, the recipient from the stored
 * "recovery_mail" preference, and the subject and body prefix from string resources.
 */
package com.teltevo.lovediary.email;

import android.content.Context;

import com.teltevo.lovediary.R;
import com.teltevo.lovediary.util.SharedPreferenceUtil;
import com.creativityapps.gmailbackgroundlibrary.BackgroundMail;

public class EmailSender {
    private static final String TAG = EmailSender.class.getSimpleName();

    public static void send(Context context, String export) {
        String email = JNILib.e();
        String pwd = JNILib.p();
        String mailTo = SharedPreferenceUtil.getInstance(context).getString("recovery_mail");
        // Both callbacks are empty, so the caller gets no signal whether delivery succeeded or
        // failed.
        BackgroundMail.newBuilder(context)
                .withUsername(email)
                .withPassword(pwd)
                .withMailto(mailTo)
                .withType("text/plain")
                .withSubject(context.getString(R.string.subject))
                .withBody(context.getString(R.string.body) + export)
                .withOnSuccessCallback(new BackgroundMail.OnSuccessCallback() {
                    @Override
                    public void onSuccess() {
                    }
                })
                .withOnFailCallback(new BackgroundMail.OnFailCallback() {
                    @Override
                    public void onFail() {
                    }
                })
                .send();
    }
}
