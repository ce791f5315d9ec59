/*
 * A prompt dialog with a title, a message and two buttons, set up through Builder. The builder
 * collects strings and listeners, and build hands it to the constructor, which copies them into
 * fields. onCreateView inflates the layout, binds the views, makes each button call its listener
 * and then dismiss, and fills in the texts. A null title hides the title view. A dialog recreated
 * from saved state dismisses itself, because these fields exist only in memory.
 */
package com.teltevo.lovediary.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltevo.lovediary.R;

/**
 * Dialog to prompt user
 *
 */
@SuppressLint("ValidFragment")
public class SimpleCustomDialog extends DialogFragment {
    private Context mContext;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_message)
    TextView tvMessage;

    @BindView(R.id.btn_positive)
    TextView btnPositive;

    @BindView(R.id.btn_negative)
    TextView btnNegative;

    /**
     * Copied from the Builder and never saved, which is why a recreated instance cannot show them.
     */
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;

    /**
     * Either listener may be null; the click handlers check before calling.
     */
    private OnPositiveButtonClickListener positiveListener;
    private OnNegativeButtonClickListener negativeListener;

    public interface OnPositiveButtonClickListener {
        void OnPositiveButtonClick();
    }

    public interface OnNegativeButtonClickListener {
        void OnNegativeButtonClick();
    }

    /**
     * Each setter stores one value and returns the builder so calls can chain; any value never set
     * stays null.
     */
    public static class Builder {
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private OnPositiveButtonClickListener positiveListener;
        private OnNegativeButtonClickListener negativeListener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setOnPositiveButtonClickListener(OnPositiveButtonClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setOnNegativeButtonClickListener(OnNegativeButtonClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog from the builder's current values, so one builder can
         * produce several dialogs.
         */
        public SimpleCustomDialog build() {
            return new SimpleCustomDialog(this);
        }
    }

    /**
     * For the framework, which recreates the dialog with this constructor.
     */
    public SimpleCustomDialog() {
    }

    /**
     * Copies the builder's values, so later setter calls on the builder do not change this dialog.
     */
    public SimpleCustomDialog(Builder builder) {
        this.title = builder.title;
        this.message = builder.message;
        this.positiveText = builder.positiveText;
        this.negativeText = builder.negativeText;
        this.positiveListener = builder.positiveListener;
        this.negativeListener = builder.negativeListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated by the framework: what the caller handed in is gone, so the dialog closes.
        if (savedInstanceState != null) {
            dismiss();
            return null;
        }
        // Binding must follow inflation, because the view fields are used right below.
        View view = inflater.inflate(R.layout.dialog_simple_custom, container, false);
        ButterKnife.bind(this, view);

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click calls its listener, if the builder set one, and then dismisses.
                if (positiveListener != null) {
                    positiveListener.OnPositiveButtonClick();
                }
                // The dialog closes after the listener returns, so a listener that throws leaves
                // it open.
                getDialog().dismiss();
            }
        });

        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (negativeListener != null) {
                    negativeListener.OnNegativeButtonClick();
                }
                getDialog().dismiss();
            }
        });

        // Only the title is hidden when null; message and button texts are still set, and a null
        // there shows as empty text.
        if (title == null) {
            tvTitle.setVisibility(View.GONE);
        }

        tvTitle.setText(title);
        tvMessage.setText(message);
        // A null positiveText leaves the button visible but blank, since nothing hides it.
        btnPositive.setText(positiveText);
        btnNegative.setText(negativeText);

        return view;
    }
}
