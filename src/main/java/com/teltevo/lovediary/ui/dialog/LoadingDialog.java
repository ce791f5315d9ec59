package com.teltevo.lovediary.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltevo.lovediary.R;

/**
 * A spinner with a message that the user can't cancel; the caller dismisses it.
 */
@SuppressLint("ValidFragment")
public class LoadingDialog extends DialogFragment {

    private String mMessage;

    /**
     * For the framework, which recreates the dialog with this constructor.
     */
    public LoadingDialog() {
    }

    public LoadingDialog(String message) {
        mMessage = message;
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated by the framework: what the caller handed in is gone, so the dialog closes.
        if (savedInstanceState != null) {
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.dialog_loading, container, false);
        ((TextView) view.findViewById(R.id.tv_message)).setText(mMessage);
        return view;
    }
}
