package com.teltevo.lovediary.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltevo.lovediary.R;
import com.teltevo.lovediary.model.Diary;
import com.teltevo.lovediary.ui.adapter.EmojiBottomSheetAdapter;

import java.util.ArrayList;

public class EmojiBottomSheetDialog extends BottomSheetDialogFragment {

    @BindView(R.id.lv_emoji)
    RecyclerView mLvEmoji;

    private OnEmojiViewListener mListener;
    private Diary mDiary;
    private EmojiBottomSheetAdapter mAdapter;


    /**
     * No-argument constructor for the framework to recreate the fragment; mDiary and mListener
     * then stay null, and the sheet closes.
     */
    public EmojiBottomSheetDialog() {
    }

    @SuppressLint("ValidFragment")
    public EmojiBottomSheetDialog(Diary diary, OnEmojiViewListener listener) {
        this.mDiary = diary;
        this.mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Recreated by the framework: what the caller handed in is gone, so the dialog closes.
        if (savedInstanceState != null) {
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.emoji_bottom_sheet, container, false);
        ButterKnife.bind(this, view);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mLvEmoji.setLayoutManager(manager);


        // The adapter is built from mDiary and holds the selection state; selectEmojis reads it
        // back.
        mAdapter = new EmojiBottomSheetAdapter(getContext(), mDiary);
        mLvEmoji.setAdapter(mAdapter);
        return view;
    }

    @OnClick(R.id.btn_select)
    public void selectEmojis() {
        // mAdapter is set only in onCreateView, so this needs the view to exist.
        mListener.OnEmojiSelected(mAdapter.getSelectedEmoji());
        dismiss();
    }

    public interface OnEmojiViewListener {
        void OnEmojiSelected(ArrayList<String> emojis);
    }
}
