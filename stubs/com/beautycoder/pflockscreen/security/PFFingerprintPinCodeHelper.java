// Stand-in for beautycoder PFLockScreen (not served here): keeps PIN codes only encoded. A PIN is
// encoded as an HMAC-SHA256 under a random key that this helper keeps in the app's private
// preferences; the encoded PIN is the caller's to store. Deleting the key makes every encoded PIN
// useless, as if none had been set.
package com.beautycoder.pflockscreen.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class PFFingerprintPinCodeHelper {
    private static final String PREF_NAME = "pf_lock_screen";
    private static final String KEY = "pin_code_key";
    private static PFFingerprintPinCodeHelper instance;

    public static PFFingerprintPinCodeHelper getInstance() {
        if (instance == null) {
            instance = new PFFingerprintPinCodeHelper();
        }
        return instance;
    }

    /**
     * Encodes pin, making the key first when there is none.
     */
    public String encodePin(String pin) throws PFSecurityException {
        if (!isPinCodeEncryptionKeyExist()) {
            byte[] key = new byte[32];
            new SecureRandom().nextBytes(key);
            getPreferences().edit().putString(KEY, Base64.encodeToString(key, Base64.NO_WRAP)).commit();
        }
        return hmac(pin);
    }

    /**
     * True when pin encodes to encodedPin under the current key; false when there is no key.
     */
    public boolean checkPin(String encodedPin, String pin) throws PFSecurityException {
        return isPinCodeEncryptionKeyExist() && encodedPin != null
                && MessageDigest.isEqual(encodedPin.getBytes(StandardCharsets.UTF_8),
                hmac(pin).getBytes(StandardCharsets.UTF_8));
    }

    public boolean isPinCodeEncryptionKeyExist() throws PFSecurityException {
        return getPreferences().contains(KEY);
    }

    public void delete() throws PFSecurityException {
        getPreferences().edit().remove(KEY).commit();
    }

    private String hmac(String pin) throws PFSecurityException {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(Base64.decode(getPreferences().getString(KEY, ""), Base64.NO_WRAP), "HmacSHA256"));
            return Base64.encodeToString(mac.doFinal(pin.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new PFSecurityException("encode pin", e);
        }
    }

    /**
     * The running application's preferences; like the platform key store, this helper is reached
     * without a Context.
     */
    private SharedPreferences getPreferences() throws PFSecurityException {
        try {
            Context application = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return application.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        } catch (ReflectiveOperationException e) {
            throw new PFSecurityException("no application", e);
        }
    }
}
