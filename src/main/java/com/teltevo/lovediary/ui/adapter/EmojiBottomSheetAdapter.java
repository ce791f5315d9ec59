/*
 * Lists every emoji from the R.array.emoji resource for picking; each row shows the emoji's asset
 * image and name, with a mark when it is selected. Selection is kept in a SparseBooleanArray keyed
 * by list position. It is seeded from the diary's current emojis and toggled on tap.
 * getSelectedEmoji reads it back in resource order to give the chosen names.
 */
package com.teltevo.lovediary.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltevo.lovediary.R;
import com.teltevo.lovediary.model.Diary;
import com.teltevo.lovediary.util.AssetsUtil;
import com.teltevo.lovediary.util.LogUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmojiBottomSheetAdapter extends RecyclerView.Adapter<EmojiBottomSheetAdapter.ViewHolder> {

    private final String TAG = getClass().getSimpleName();
    private List<String> mEmojiList;
    private Context mContext;

    /**
     * Maps position to selected; a key never put reads as false, so only positions that were
     * touched are stored.
     */
    private SparseBooleanArray mItemStateArray = new SparseBooleanArray();

    public EmojiBottomSheetAdapter(Context context, Diary diary) {
        mContext = context;
        mEmojiList = Arrays.asList(context.getResources().getStringArray(R.array.emoji));

        ArrayList<String> emojis = diary.getEmojis();

        for (String emoji : emojis) {
            LogUtil.d(TAG, "emoji: " + emoji);
            // indexOf returns -1 for a name not in the array; that key is stored, but
            // getSelectedEmoji reads only 0 to size - 1, so the name drops out. A duplicate name
            // maps to the same index and counts once.
            int index = mEmojiList.indexOf(emoji);
            mItemStateArray.put(index, true);
        }

    }

    /**
     * The result follows array order, not tap order, so selecting items 3 and then 0 returns item
     * 0 before item 3.
     */
    public ArrayList<String> getSelectedEmoji() {
        ArrayList<String> data = new ArrayList<>();

        for (int i = 0; i < mEmojiList.size(); i++) {
            boolean b = mItemStateArray.get(i);
            if (b) {
                //Add selected emoji
                data.add(mEmojiList.get(i));
            }
        }
        return data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_emoji_bottom_sheet, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EmojiBottomSheetAdapter.ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mEmojiList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_emoji)
        ImageView imgEmoji;

        @BindView(R.id.img_selected)
        ImageView imgSelected;

        @BindView(R.id.tv_emoji)
        TextView tvEmoji;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Flipping the stored flag and calling notifyItemChanged rebinds only this row, which
            // then shows or hides the mark from the new value.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    boolean b = mItemStateArray.get(pos);
                    LogUtil.d(TAG, "b: " + b);
                    mItemStateArray.put(pos, !b);
                    notifyItemChanged(pos);
                }
            });
        }

        public void bind(int pos) {
            String emoji = mEmojiList.get(pos);

            tvEmoji.setText(emoji);

            // The image comes from assets by the emoji's name; when that gives null, no load
            // starts.
            Drawable drawable = AssetsUtil.getEmojiFromAssets(mContext, emoji);
            if (drawable != null) {
                Glide.with(mContext)
                        .load(drawable)
                        .into(imgEmoji);
            }

            // Visibility is set in both cases so a recycled row does not keep another row's mark.
            if (mItemStateArray.get(pos)) {
                imgSelected.setVisibility(View.VISIBLE);
            } else {
                imgSelected.setVisibility(View.GONE);
            }
        }
    }
}
