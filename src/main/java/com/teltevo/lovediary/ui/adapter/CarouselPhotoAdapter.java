/*
 * Feeds a looping view pager with photo URLs. Each page inflates carousel_photo_item, and Glide
 * loads the URL at that list position into its image, center-cropped. The isInfinite flag goes
 * straight to the base LoopingPagerAdapter.
 */
package com.teltevo.lovediary.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teltevo.lovediary.R;
import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class CarouselPhotoAdapter extends LoopingPagerAdapter<String> {

    private final String TAG = getClass().getSimpleName();

    /**
     * Used for Glide, while inflateView uses the base class's context field; both come from the
     * same constructor argument.
     */
    private Context mContext;

    public CarouselPhotoAdapter(Context context, ArrayList<String> itemList, boolean isInfinite) {
        super(context, itemList, isInfinite);
        mContext = context;
    }

    @Override
    protected View inflateView(int viewType, ViewGroup container, int listPosition) {
        return LayoutInflater.from(context).inflate(R.layout.carousel_photo_item, container, false);
    }

    @Override
    protected void bindView(View convertView, int listPosition, int viewType) {
        ImageView photo = (ImageView) convertView.findViewById(R.id.image);
        String photoUrl = itemList.get(listPosition);

        RequestOptions options = new RequestOptions()
                .centerCrop();

        // A new Glide request into the same ImageView replaces any earlier load, so a reused page
        // shows only this URL.
        Glide.with(mContext)
                .load(photoUrl)
                .apply(options)
                .into(photo);

        Log.d(TAG, "bindView: " + photoUrl);
    }

}
