/*
 * One collapsible section of a sectioned RecyclerView of diaries: a header with the title and an
 * arrow, then one card per diary while expanded. A collapsed section reports zero items. A header
 * click flips the expanded flag and calls the listener; nothing here notifies the adapter, so rows
 * change only once the listener refreshes it. Each card shows the entry's day and month, its first
 * emoji tinted white, and either its first photo in a looping carousel or its title and text.
 */
package com.teltevo.lovediary.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltevo.lovediary.R;
import com.teltevo.lovediary.model.Diary;
import com.teltevo.lovediary.util.AssetsUtil;
import com.asksira.loopingviewpager.LoopingViewPager;
import com.bumptech.glide.Glide;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DiarySection extends StatelessSection {

    private Context mContext;
    private final String mTitle;
    private final List<Diary> mDiaryList;
    private OnItemEventListener mListener;

    /**
     * Package-private and read by getContentItemsTotal and both arrow updates; a new section
     * starts expanded.
     */
    boolean expanded = true;

    public DiarySection(Context context, String title, List<Diary> list, OnItemEventListener listener) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.section_diary_item)
                .headerResourceId(R.layout.section_diary_header)
                .build());

        mContext = context;
        mTitle = title;
        mDiaryList = list;
        mListener = listener;
    }

    @Override
    public int getContentItemsTotal() {
        // Returning 0 hides every item while the header stays, so a section of 5 diaries reports 5
        // or 0.
        return expanded ? mDiaryList.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position is the index within this section, so it indexes mDiaryList directly.
        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        Diary itemDiary = mDiaryList.get(position);

        itemHolder.bind(itemDiary);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        headerHolder.tvTitle.setText(mTitle);
        // Set on every bind so a recycled header shows the arrow for this section's own state.
        headerHolder.imgArrow.setImageResource(expanded ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);

        // Each bind replaces the previous listener; the final holder lets the click update the
        // same arrow it was bound with.
        headerHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expanded = !expanded;
                headerHolder.imgArrow.setImageResource(
                        expanded ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down
                );

                // Only the arrow changes here; the item count takes effect only when the listener
                // has the adapter redraw.
                mListener.OnSectionHeaderClick();
            }
        });
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rootview)
        CardView mRootView;

        @BindView(R.id.bg)
        RelativeLayout mBg;

        @BindView(R.id.img_emoji)
        ImageView imgEmoji;

        @BindView(R.id.tv_date)
        TextView tvDate;

        @BindView(R.id.text_view)
        RelativeLayout mTextContentView;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.tv_content)
        TextView tvContent;

        @BindView(R.id.carousel_view)
        LoopingViewPager carouselPhoto;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // handle clicks here
                    mListener.OnItemClick(getAdapterPosition());
                }
            });
        }

        /**
         * Turns the yyyy-MM-dd created string into zero-padded day/month, so month 3, day 5 shows
         * as 05/03.
         */
        public void bind(Diary diary) {
            Date mDate = null;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");  //parsing format
            try {
                mDate = sdf.parse(diary.getCreated());  //get date, time from string
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar mCal = Calendar.getInstance();
            mCal.setTime(mDate);
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM");
            String strDate = formatter.format(mCal.getTime());

            tvDate.setText(strDate); //dd/MM

            ArrayList<String> photos = diary.getPhotos();
            ArrayList<String> emojis = diary.getEmojis();

            // Only the first emoji is shown. With none, a recycled card drops the one it showed.
            Glide.with(itemView.getContext()).clear(imgEmoji);
            if (emojis.size() > 0) {
                Drawable drawable = AssetsUtil.getEmojiFromAssets(itemView.getContext(), emojis.get(0));

                // A name with no asset gives null, which leaves the image empty after the clear
                // above.
                if (drawable != null) {
                    imgEmoji.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                    Glide.with(itemView.getContext()).load(drawable).into(imgEmoji);
                }
            }

            // The date colour is set in both branches, white over a photo and black over text, so
            // a recycled card never keeps the other colour.
            if (photos.size() > 0) {
                //Show carousel
                tvDate.setTextColor(Color.WHITE);
                carouselPhoto.setVisibility(View.VISIBLE);
                mTextContentView.setVisibility(View.GONE);

                //Show first photo
                ArrayList<String> list = new ArrayList<>();
                list.add(diary.getPhotos().get(0));

                carouselPhoto.setAdapter(new CarouselPhotoAdapter(itemView.getContext(), list, true));

            } else {
                tvDate.setTextColor(Color.BLACK);
                carouselPhoto.setVisibility(View.GONE);
                mTextContentView.setVisibility(View.VISIBLE);

                // Title and content are set only in this branch; in the photo branch their hidden
                // views keep whatever text the card last had.
                tvTitle.setText(diary.getTitle());
                tvContent.setText(diary.getContent());
            }
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView tvTitle;
        private final ImageView imgArrow;

        HeaderViewHolder(View view) {
            super(view);

            rootView = view;
            // Header views are found by id directly rather than through a generated binder.
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            imgArrow = (ImageView) view.findViewById(R.id.imgArrow);
        }
    }

    /**
     * OnItemClick receives the adapter-wide position; OnSectionHeaderClick carries no data.
     */
    public interface OnItemEventListener {
        void OnItemClick(int position);
        void OnSectionHeaderClick();
    }
}
