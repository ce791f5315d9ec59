// Stand-in for creativityapps BackgroundMail (not served here): sends one mail over SMTP with
// javax.mail, off the main thread. The server is the setting mail.smtp.host and mail.smtp.port
// (system properties), by default this machine's port 25.
package com.creativityapps.gmailbackgroundlibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class BackgroundMail {

    public interface OnSuccessCallback {
        void onSuccess();
    }

    public interface OnFailCallback {
        void onFail();
    }

    public static Builder newBuilder(Context context) {
        // The context is not used, so no progress dialog appears while sending, unlike the
        // library, which shows one by default.
        return new Builder();
    }

    public static class Builder {
        private String mUsername;
        private String mPassword;
        private String mMailTo;
        private String mType = "text/plain";
        private String mSubject;
        private String mBody;
        private OnSuccessCallback mOnSuccessCallback;
        private OnFailCallback mOnFailCallback;

        public Builder withUsername(String username) {
            mUsername = username;
            return this;
        }

        public Builder withPassword(String password) {
            mPassword = password;
            return this;
        }

        public Builder withMailto(String mailTo) {
            mMailTo = mailTo;
            return this;
        }

        public Builder withType(String type) {
            mType = type;
            return this;
        }

        public Builder withSubject(String subject) {
            mSubject = subject;
            return this;
        }

        public Builder withBody(String body) {
            mBody = body;
            return this;
        }

        public Builder withOnSuccessCallback(OnSuccessCallback callback) {
            mOnSuccessCallback = callback;
            return this;
        }

        public Builder withOnFailCallback(OnFailCallback callback) {
            mOnFailCallback = callback;
            return this;
        }

        /**
         * Sends in the background, then calls the success or fail callback on the main thread.
         */
        public void send() {
            final Handler handler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean sent;
                    try {
                        Properties props = new Properties();
                        // Mail goes to this machine unless the system properties name another
                        // server, unlike the library, which sends through Gmail's SMTP server with
                        // the given username and password.
                        props.put("mail.smtp.host", System.getProperty("mail.smtp.host", "localhost"));
                        props.put("mail.smtp.port", System.getProperty("mail.smtp.port", "25"));
                        props.put("mail.smtp.auth", String.valueOf(mUsername != null));
                        MimeMessage message = new MimeMessage(Session.getInstance(props));
                        message.setFrom(new InternetAddress(mUsername));
                        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(mMailTo));
                        message.setSubject(mSubject, "UTF-8");
                        message.setContent(mBody, mType + "; charset=UTF-8");
                        Transport.send(message, mUsername, mPassword);
                        sent = true;
                    } catch (MessagingException e) {
                        e.printStackTrace();
                        sent = false;
                    }
                    final boolean success = sent;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (success && mOnSuccessCallback != null) {
                                mOnSuccessCallback.onSuccess();
                            } else if (!success && mOnFailCallback != null) {
                                mOnFailCallback.onFail();
                            }
                        }
                    });
                }
            }).start();
        }
    }
}
