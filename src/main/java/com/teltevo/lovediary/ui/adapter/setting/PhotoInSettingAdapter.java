/*
 * Shows a list of photo paths in a RecyclerView, with one centre-cropped image per row. Rows are
 * inflated from item_photo_2 and their ImageView is bound by ButterKnife in the holder's
 * constructor. Each bind loads the path at that position with Glide, and the held list's size is
 * the item count.
 */
package com.teltevo.lovediary.ui.adapter.setting;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltevo.lovediary.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class PhotoInSettingAdapter extends RecyclerView.Adapter<PhotoInSettingAdapter.ViewHolder> {

    private ArrayList<String> mPhotoPaths = new ArrayList<>();

    public PhotoInSettingAdapter(ArrayList<String> photoPaths) {
        // The caller's list is kept as is, not copied, so changes to it show only after the
        // adapter is notified.
        this.mPhotoPaths = photoPaths;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoInSettingAdapter.ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mPhotoPaths.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.photo)
        ImageView mImgPhoto;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            // centerCrop scales the image to fill the view and cuts off what overflows.
            RequestOptions options = new RequestOptions().centerCrop();

            Glide.with(itemView.getContext())
                    .load(mPhotoPaths.get(position))
                    .apply(options)
                    .into(mImgPhoto);
        }
    }
}
