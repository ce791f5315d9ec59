/*
 * Lists background image choices as ImageItem entries. Position 0 is a fixed add cell that asks
 * the listener to open a picker. Every other cell shows its item's thumbnail. Tapping one of those
 * cells downloads the full image through Glide, passes the file to FileUtil.copyTempImage, and
 * reports the returned path through OnPhotoSelected. The row's progress bar stays visible from the
 * tap until the copy finishes or fails.
 */
package com.teltevo.lovediary.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltevo.lovediary.R;
import com.teltevo.lovediary.background.model.ImageItem;
import com.teltevo.lovediary.util.FileUtil;
import com.teltevo.lovediary.util.LogUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PhotoBackgroundAdapter extends RecyclerView.Adapter<PhotoBackgroundAdapter.ViewHolder> {
    private final String TAG = getClass().getName();
    private Context mContext;
    private ArrayList<ImageItem> mPhotos = new ArrayList<>();
    private OnItemActionListener mListener;

    public interface OnItemActionListener {
        void OnPickPhoto();

        void OnPhotoSelected(String path);
    }

    public PhotoBackgroundAdapter(Context context, ArrayList<ImageItem> photos, OnItemActionListener listener) {
        mContext = context;
        // The list is kept by reference, and position 0 is treated as the add cell whatever item
        // sits there.
        mPhotos = photos;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_photo_background, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mPhotos.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mPhotos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.photo)
        ImageView mPhotoView;
        @BindView(R.id.prg)
        ProgressBar mProgressbar;

        private View mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            ButterKnife.bind(this, mView);
        }

        public void bind(ImageItem item, int position) {
            // A new listener is set on every bind and captures that bind's position. A recycled
            // holder therefore acts for whichever row it was last bound to.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the first cell opens the picker, the others download the chosen image
                    if (position == 0) mListener.OnPickPhoto();
                    else {
                        // The progress bar is hidden once the copy ends. On IOException no photo is
                        // reported.
                        mProgressbar.setVisibility(View.VISIBLE);
                        LogUtil.i(TAG, "download: " + mPhotos.get(position).getPath());
                        // downloadOnly asks Glide for the image as a File rather than a bitmap,
                        // and the SimpleTarget receives that file when it is ready. The full path
                        // is used here, not the thumbnail.
                        Glide.with(mContext).downloadOnly().load(mPhotos.get(position).getPath()).into(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(File resource, Transition<? super File> transition) {
                                try {
                                    // The path reported to the listener is the one copyTempImage
                                    // returns, not Glide's downloaded file.
                                    String path = FileUtil.copyTempImage(mContext, resource);
                                    mProgressbar.setVisibility(View.GONE);
                                    mListener.OnPhotoSelected(path);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    mProgressbar.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
            });
            RequestOptions options = new RequestOptions().centerCrop();
            // Position 0 always shows the add icon, so the thumbnail of the first item is never
            // loaded.
            if (position == 0) mPhotoView.setImageResource(R.drawable.ic_add);
            else
                Glide.with(mContext)
                        .load(item.getThumbnail())
                        .apply(options)
                        .into(mPhotoView);
        }
    }
}
