/*
 * Supplies one section of a sectioned RecyclerView adapter: a header that shows the title, then
 * one cell per path in the list. Glide loads each path into its cell's image, centre-cropped. The
 * library sizes the section from getContentItemsTotal and fills views through the holder and bind
 * methods. The position in onBindItemViewHolder counts within this section, so it indexes the list
 * directly.
 */
package com.teltevo.lovediary.ui.adapter.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevo.lovediary.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

/**
 * One month of AllPhotoActivity: the month title, then one cell per photo path.
 */
public class PhotoSection extends StatelessSection {

    private final String mTitle;
    private final List<String> mPhotos;

    public PhotoSection(String title, List<String> photos) {
        // The layouts are fixed: item_photo_2 for each photo and section_photo_header for the
        // title.
        super(SectionParameters.builder()
                .itemResourceId(R.layout.item_photo_2)
                .headerResourceId(R.layout.section_photo_header)
                .build());
        mTitle = title;
        mPhotos = photos;
    }

    @Override
    public int getContentItemsTotal() {
        return mPhotos.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        // Views are looked up on every bind, so a bare anonymous holder is enough. The header
        // holder below works the same way.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView photo = (ImageView) holder.itemView.findViewById(R.id.photo);
        // Glide loads in the background and ties the request to the target view, so a recycled
        // cell drops its earlier load and shows the new path.
        Glide.with(holder.itemView.getContext())
                .load(mPhotos.get(position))
                .apply(new RequestOptions().centerCrop())
                .into(photo);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(mTitle);
    }
}
