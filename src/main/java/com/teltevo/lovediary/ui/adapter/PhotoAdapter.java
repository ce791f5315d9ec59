/*
 * Shows a list of photo paths in a RecyclerView and supports multi-selection. Per-row selection is
 * kept in one SparseBooleanArray keyed by adapter position. It is shared by the bulk methods, the
 * query methods and the listeners in each holder, and OnNoOfSelectedItemChanged fires whenever a
 * row may have changed. mIsActionModeViewShowed switches a tap between opening a photo and
 * toggling its checkbox, and bind reads it to show or hide checkboxes. The setter does not notify,
 * so visibility only changes when rows are rebound.
 */
package com.teltevo.lovediary.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltevo.lovediary.R;
import com.teltevo.lovediary.util.LogUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {
    private final String TAG = getClass().getName();
    private Context mContext;
    private ArrayList<String> mPhotoPaths = new ArrayList<>();
    /**
     * Keys are row positions, and any position never written reads back as false.
     */
    private SparseBooleanArray mItemStateArray = new SparseBooleanArray();
    private OnItemActionListener mListener;
    private boolean mIsActionModeViewShowed;

    public interface OnItemActionListener {
        void OnItemClick(String photoPath);

        void OnItemLongClick();

        void OnNoOfSelectedItemChanged();
    }

    public PhotoAdapter(Context context, ArrayList<String> photoPaths, OnItemActionListener listener) {
        mContext = context;
        // The caller's list is kept by reference, so later changes the caller makes to it are
        // visible here.
        mPhotoPaths = photoPaths;
        mListener = listener;

    }

    public void setIsActionModeViewShowed(boolean isShowed) {
        mIsActionModeViewShowed = isShowed;
    }

    /**
     * Only rows that are not yet selected are touched. For example, with 5 photos and 2 already
     * selected, there are 3 notifyItemChanged calls and 3 listener calls.
     */
    public void selectAll() {
        for (int i = 0; i < mPhotoPaths.size(); i++) {
            if (!mItemStateArray.get(i)) {
                mItemStateArray.put(i, true);
                notifyItemChanged(i);
                mListener.OnNoOfSelectedItemChanged();
            }
        }
    }

    /**
     * Every row is rebound, but the listener fires only for rows that were selected. With 5 photos
     * and 2 selected, there are 5 rebinds and 2 listener calls.
     */
    public void clearAll() {
        for (int i = 0; i < mPhotoPaths.size(); i++) {
            if (mItemStateArray.get(i)) {
                mItemStateArray.put(i, false);
                mListener.OnNoOfSelectedItemChanged();
            }
            notifyItemChanged(i);
        }
    }

    public int getNoOfSelectedItem() {
        int total = 0;
        LogUtil.d(TAG, "itemStateArray size: " + mItemStateArray.size());
        // Only positions 0 to size-1 are counted, so entries past the end of the list are ignored.
        for (int i = 0; i < mPhotoPaths.size(); i++) {
            LogUtil.d(TAG, "itemStateArray " + i + " " + mItemStateArray.get(i));
            if (mItemStateArray.get(i))
                total++;
        }

        return total;
    }

    /**
     * Returns the unselected paths in list order. Together with getSelectedItemList it splits the
     * list into two parts.
     */
    public ArrayList<String> getNoSelectedItemList() {
        ArrayList<String> items = new ArrayList<>();
        for (int i = 0; i < mPhotoPaths.size(); i++) {
            if (!mItemStateArray.get(i))
                items.add(mPhotoPaths.get(i));
        }
        LogUtil.d(TAG, "getNoSelectedItemList " + items.size());
        return items;
    }

    public ArrayList<String> getSelectedItemList() {
        ArrayList<String> items = new ArrayList<>();
        for (int i = 0; i < mPhotoPaths.size(); i++) {
            if (mItemStateArray.get(i))
                items.add(mPhotoPaths.get(i));
        }
        LogUtil.d(TAG, "getSelectedItemList " + items.size());
        return items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is passed along so bind can restore that row's checkbox state.
        holder.bind(mPhotoPaths.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mPhotoPaths.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.photo)
        ImageView mPhoto;
        @BindView(R.id.ckb_select)
        CheckBox mCkbSelect;

        private View mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            ButterKnife.bind(this, mView);

            // Android calls this only when the checked state actually changes. That includes
            // setChecked calls from bind and from the click handlers, so the store is rewritten
            // with the same value and the listener is told again.
            mCkbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean value) {
                    int adapterPosition = getAdapterPosition();
                    mItemStateArray.put(adapterPosition, value);
                    LogUtil.d(TAG, "adapterPosition: " + adapterPosition);
                    LogUtil.d(TAG, "ckb changed: " + value);
                    LogUtil.d(TAG, "getNoOfSelectedItem(): " + getNoOfSelectedItem());
                    mListener.OnNoOfSelectedItemChanged();
                }
            });

            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // While action mode is shown, a tap flips the row's selection. Otherwise the
                    // tapped path goes to OnItemClick.
                    if (mIsActionModeViewShowed) {
                        boolean currentCkbState = mCkbSelect.isChecked();
                        mCkbSelect.setChecked(!currentCkbState);
                        int adapterPosition = getAdapterPosition();
                        // This write repeats the one the checkbox listener makes after setChecked,
                        // so both paths leave the same value.
                        mItemStateArray.put(adapterPosition, !currentCkbState);
                        mListener.OnNoOfSelectedItemChanged();
                    } else {
                        mListener.OnItemClick(mPhotoPaths.get(getAdapterPosition()));
                    }
                }
            });

            mView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // A long click always marks the row selected. notifyDataSetChanged then
                    // rebinds every row, so each one reapplies the current action-mode visibility.
                    mItemStateArray.put(getAdapterPosition(), true);
                    notifyDataSetChanged();
                    mCkbSelect.setChecked(true);
                    mListener.OnItemLongClick();
                    return true;
                }
            });
        }

        public void bind(String path, int position) {
            // centerCrop scales the image to fill the ImageView, cropping any overflow.
            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(mContext)
                    .load(path)
                    .apply(options)
                    .into(mPhoto);

            if (mIsActionModeViewShowed) {
                mCkbSelect.setVisibility(View.VISIBLE);
                // The slide-up animation is attached on every bind while action mode is shown, not
                // just when the mode starts.
                Animation slideUpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_up);
                mCkbSelect.setAnimation(slideUpAnimation);
            } else mCkbSelect.setVisibility(View.GONE);

            // Recycled holders keep the previous row's checkbox state, so each bind resets it from
            // the store. Missing entries default to false.
            if (!mItemStateArray.get(position, false)) {
                mCkbSelect.setChecked(false);
            } else {
                mCkbSelect.setChecked(true);
            }
        }
    }
}
