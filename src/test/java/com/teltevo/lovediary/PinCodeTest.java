/*
 * Exercises the PIN lock: creating a PIN in PinCodeActivity, unlocking MainActivity with it, and
 * changing or removing it from SettingActivity. It also covers checking the PIN before the
 * recovery mail dialog opens and resetting a forgotten PIN with a mailed code. Whether a PIN is
 * set is read from PFFingerprintPinCodeHelper's encryption key, and the lock screen is driven by
 * typing into edt_pin and pressing btn_ok. The screen's mode comes from its intent: with no extra
 * it unlocks, and with "password_request" 0 it creates a PIN.
 */
package com.teltevo.lovediary;

import static com.teltevo.lovediary.TestHelper.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beautycoder.pflockscreen.security.PFFingerprintPinCodeHelper;
import com.teltevo.lovediary.ui.activity.MainActivity;
import com.teltevo.lovediary.ui.activity.PinCodeActivity;
import com.teltevo.lovediary.ui.activity.SettingActivity;
import com.teltevo.lovediary.util.CryptoHash;
import com.teltevo.lovediary.util.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PinCodeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestHelper.newProcess();
    }

    /**
     * Builds and fully sets up the lock screen for the given intent; activities it starts are then
     * read through its shadow.
     */
    private static PinCodeActivity lockScreen(Intent intent) {
        return Robolectric.buildActivity(PinCodeActivity.class, intent).setup().get();
    }

    private static void enter(Activity activity, String pin) {
        ((EditText) activity.findViewById(R.id.edt_pin)).setText(pin);
        activity.findViewById(R.id.btn_ok).performClick();
    }

    private static boolean pinSet() throws Exception {
        return PFFingerprintPinCodeHelper.getInstance().isPinCodeEncryptionKeyExist();
    }

    /**
     * Opens the lock screen with "password_request" 0, where the entered PIN is stored without
     * asking for an old one.
     */
    private void createPin(String pin) {
        enter(lockScreen(new Intent(context, PinCodeActivity.class).putExtra("password_request", 0)), pin);
    }

    /**
     * The PIN must survive newProcess(). No recovery mail is stored, so the forgot link stays
     * hidden. A wrong PIN only shows a toast and keeps the screen open, while the right one starts
     * MainActivity and finishes.
     */
    @Test
    public void lockScreenOpensMainOnlyWithTheRightPin() throws Exception {
        createPin("1234");
        TestHelper.newProcess();
        assertTrue(pinSet());

        PinCodeActivity lock = lockScreen(new Intent(context, PinCodeActivity.class));
        assertEquals(View.GONE, lock.findViewById(R.id.tv_forgot_pin).getVisibility());
        enter(lock, "1111");
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(lock).getNextStartedActivity());
        assertFalse(lock.isFinishing());

        enter(lock, "1234");
        next(lock, MainActivity.class);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void settingsCreateChangeVerifyAndRemoveThePin() throws Exception {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_create_pass).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.tv_change_pass).getVisibility());

        // The rows refresh on resume, hence pause().resume() after the PIN is created.
        settings.findViewById(R.id.tv_create_pass).performClick();
        enter(next(settings, PinCodeActivity.class), "1234");
        controller.pause().resume();
        assertEquals(View.GONE, settings.findViewById(R.id.tv_create_pass).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_change_pass).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_remove_pass).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.row_recovery_email).getVisibility());

        // Changing takes two entries on one screen. First comes the current PIN, after which the
        // title reads "Enter new PIN", then the new one, which finishes the screen.
        settings.findViewById(R.id.tv_change_pass).performClick();
        PinCodeActivity change = next(settings, PinCodeActivity.class);
        enter(change, "1111");
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        enter(change, "1234");
        assertEquals("Enter new PIN", ((TextView) change.findViewById(R.id.tv_title)).getText().toString());
        enter(change, "5678");
        assertTrue(change.isFinishing());

        // the recovery mail row asks for the PIN first
        settings.findViewById(R.id.row_recovery_email).performClick();
        // The row starts a PIN check first. The old 1234 is now refused, 5678 sets RESULT_OK, and
        // the test delivers that result to settings itself, which opens the "recovery_mail"
        // dialog.
        Intent verifyIntent = shadowOf(settings).getNextStartedActivity();
        PinCodeActivity verify = lockScreen(verifyIntent);
        enter(verify, "1234");
        assertFalse(verify.isFinishing());
        enter(verify, "5678");
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        shadowOf(settings).receiveResult(verifyIntent, Activity.RESULT_OK, null);
        TestHelper.idle();
        assertNotNull(settings.getSupportFragmentManager().findFragmentByTag("recovery_mail"));

        // Removing asks for the current PIN, 5678. Afterwards no key exists, and on resume the
        // create row is back.
        settings.findViewById(R.id.tv_remove_pass).performClick();
        enter(next(settings, PinCodeActivity.class), "5678");
        assertFalse(pinSet());
        controller.pause().resume();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_create_pass).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.tv_remove_pass).getVisibility());

        // with no PIN, the lock screen lets the user in at once
        next(lockScreen(new Intent(context, PinCodeActivity.class)), MainActivity.class);
    }

    /**
     * With a recovery mail stored, the forgot link shows. Tapping it stores a value of 64
     * lowercase hex digits under "reset_pin" and opens the "reset_pin" dialog, where a code is
     * typed and checked against that value.
     */
    @Test
    public void forgottenPinIsResetWithTheMailedCode() throws Exception {
        createPin("1234");
        SharedPreferenceUtil.getInstance(context).putString("recovery_mail", "ann@example.com");
        PinCodeActivity lock = lockScreen(new Intent(context, PinCodeActivity.class));

        View forgot = lock.findViewById(R.id.tv_forgot_pin);
        assertEquals(View.VISIBLE, forgot.getVisibility());
        forgot.performClick();
        TestHelper.idle();
        String resetHash = SharedPreferenceUtil.getInstance(context).getString("reset_pin");
        assertTrue(resetHash.matches("[0-9a-f]{64}"));
        DialogFragment dialog = (DialogFragment) lock.getSupportFragmentManager().findFragmentByTag("reset_pin");
        View view = dialog.getView();

        ((EditText) view.findViewById(R.id.edt_reset_pin)).setText("000000");
        TestHelper.click(view.findViewById(R.id.btn_positive));
        assertEquals("Wrong code", ShadowToast.getTextOfLatestToast());
        assertTrue(pinSet());

        // the code as the mail would carry it
        SharedPreferenceUtil.getInstance(context).putString("reset_pin", CryptoHash.hash256("123456"));
        ((EditText) view.findViewById(R.id.edt_reset_pin)).setText("123456");
        // With "reset_pin" holding the hash of 123456, that code removes the PIN and lets the user
        // into MainActivity.
        TestHelper.click(view.findViewById(R.id.btn_positive));
        assertFalse(pinSet());
        next(lock, MainActivity.class);

        // the dialog closes when the lock screen is recreated
        createPin("1234");
        // Built with the default intent, this is a plain unlock screen; recreating it must drop
        // the reset dialog.
        ActivityController<PinCodeActivity> controller = Robolectric.buildActivity(PinCodeActivity.class).setup();
        controller.get().findViewById(R.id.tv_forgot_pin).performClick();
        TestHelper.idle();
        controller.recreate();
        TestHelper.idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("reset_pin"));
    }
}
