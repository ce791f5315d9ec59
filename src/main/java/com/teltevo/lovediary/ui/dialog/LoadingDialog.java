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

    public LoadingDialog(String message) {
        mMessage = message;
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_loading, container, false);
        ((TextView) view.findViewById(R.id.tv_message)).setText(mMessage);
        return view;
    }
}
