/*
 * Shows each name in the list as an image read from the app's emoji assets, one cell per name, and
 * reports a tap on any cell to one listener without saying which cell. The adapter keeps the list
 * and listener it was given, and each bind looks the name up again by position.
 */
package com.teltevo.lovediary.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teltevo.lovediary.R;
import com.teltevo.lovediary.util.AssetsUtil;

import java.util.List;

/**
 * A row of a diary's emoji images; a tap on any of them is reported to the listener.
 */
public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.ViewHolder> {

    private List<String> mEmojis;
    private OnItemEventListener mListener;

    public interface OnItemEventListener {
        void OnItemClick();
    }

    public EmojiAdapter(List<String> emojis, OnItemEventListener listener) {
        mEmojis = emojis;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emoji, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The inflated item layout must itself be an ImageView, as this cast assumes.
        // getEmojiFromAssets returns null for a missing asset, which leaves the cell with no
        // image.
        ImageView imgEmoji = (ImageView) holder.itemView;
        imgEmoji.setImageDrawable(AssetsUtil.getEmojiFromAssets(imgEmoji.getContext(), mEmojis.get(position)));
        // The name also serves as the image's accessibility description.
        imgEmoji.setContentDescription(mEmojis.get(position));
    }

    @Override
    public int getItemCount() {
        return mEmojis.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No position is passed, so a tap on any cell reports the same event. The
                    // listener is called without a check, so it must not be null.
                    mListener.OnItemClick();
                }
            });
        }
    }
}
