/*
 * Shows a full-screen splash for 1.5 seconds, then opens the PIN code screen and closes itself.
 * While it waits, it seeds the daily reminder on first run, starts two background loading tasks
 * and sets up in-app billing. When billing reports ready, the owned purchases are refreshed from
 * Google Play and the "vip" preference is set from whether any of four products is owned. Nothing
 * ties the billing result to the timer, so the vip flag is written whenever onBillingInitialized
 * runs, before or after the switch to the PIN screen.
 */
package com.teltevo.lovediary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.teltevo.lovediary.R;
import com.teltevo.lovediary.alarm.AlarmUtil;
import com.teltevo.lovediary.background.LoadDataTask;
import com.teltevo.lovediary.background.PreloadDataTask;
import com.teltevo.lovediary.util.LogUtil;
import com.teltevo.lovediary.util.SharedPreferenceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SplashActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    private final String TAG = getClass().getSimpleName();
    /**
     * Assigned before initialize() is called, so the billing callbacks below can use it.
     */
    private BillingProcessor bp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // An empty reminder_time means no reminder has been saved yet, so this block runs only
        // until a time is stored; after that the user's own time is left alone.
        if (SharedPreferenceUtil.getInstance(SplashActivity.this).getString("reminder_time").length() == 0) {
            //Set daily reminder
            SharedPreferenceUtil.getInstance(SplashActivity.this).putString("reminder_time", getString(R.string.reminder_default));
            SharedPreferenceUtil.getInstance(SplashActivity.this).putBoolean("reminder", true);

            // The pattern must match the format of R.string.reminder_default, a value in the form
            // 09:00 PM. A mismatch throws ParseException, which leaves the preferences saved but
            // schedules no alarm.
            SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
            try {
                // The parsed Date holds only the hour, minute and AM/PM; its date part falls back
                // to SimpleDateFormat defaults.
                Date reminderTime = dateFormat.parse(getString(R.string.reminder_default));
                AlarmUtil.getInstance().startReminder(SplashActivity.this, reminderTime, AlarmUtil.REMINDER_REQUEST_CODE);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Both completion callbacks are empty and the splash does not wait for either task, so
        // only the 1500 ms timer below moves the user on.
        new PreloadDataTask(this, new PreloadDataTask.LoadDBSuccessListener() {
            @Override
            public void OnLoadSuccessful() {

            }
        }).execute();

        new LoadDataTask(this, "Photos", new LoadDataTask.OnLoadDataCompletedListener() {
            @Override
            public void OnLoadDataCompleted() {

            }
        }).execute();

        // The activity is its own billing handler; initialize() starts the connection whose
        // outcome arrives at onBillingInitialized or onBillingError.
        bp = new BillingProcessor(this, getString(R.string.app_license), this);
        bp.initialize();



        // A Handler created on the main thread posts to its looper, so navigation runs on the UI
        // thread. finish() takes the splash off the back stack, so Back from the PIN screen does
        // not return here.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplicationContext(), PinCodeActivity.class);
                startActivity(intent);
                finish();
            }
        }, 1500);
    }

    /**
     * Purchase and restore events are only logged; the vip flag is set only in checkPurchase.
     */
    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        LogUtil.i(TAG, "onProductPurchased");
    }

    @Override
    public void onPurchaseHistoryRestored() {
        LogUtil.i(TAG, "onPurchaseHistoryRestored");
    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        LogUtil.i(TAG, "onBillingError");
    }

    @Override
    public void onBillingInitialized() {
        // Refreshes the local purchase cache before checkPurchase reads it.
        bp.loadOwnedPurchasesFromGoogle();
        bp.listOwnedProducts();
        checkPurchase();

        LogUtil.i(TAG, "onBillingInitialized");
    }

    /**
     * The non-short-circuit | runs every isPurchased call, and any single true makes b true:
     * owning only product_8 gives false | false | true | false = true. The result overwrites "vip"
     * either way, so losing all four products clears the flag.
     */
    private void checkPurchase() {
        boolean b = bp.isPurchased(getString(R.string.product_2)) |
                bp.isPurchased(getString(R.string.product_4)) |
                bp.isPurchased(getString(R.string.product_8)) |
                bp.isPurchased(getString(R.string.product_99));

        LogUtil.i(TAG, "checkPurchase() " + b);
        if (b) {
            //User bought one of the products
            SharedPreferenceUtil.getInstance(this).putBoolean("vip", true);
        } else {
            //None of the products is purchased
            SharedPreferenceUtil.getInstance(this).putBoolean("vip", false);
        }
    }
}
