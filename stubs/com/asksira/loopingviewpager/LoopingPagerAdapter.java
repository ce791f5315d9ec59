// Stand-in for asksira LoopingViewPager (not served here): a pager adapter with one page per item
// of itemList. When it loops, a copy of the last item stands before the first page and a copy of
// the first after the last, so LoopingViewPager can wrap around.
package com.asksira.loopingviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class LoopingPagerAdapter<T> extends PagerAdapter {
    protected Context context;
    protected ArrayList<T> itemList;
    protected boolean isInfinite;

    public LoopingPagerAdapter(Context context, ArrayList<T> itemList, boolean isInfinite) {
        this.context = context;
        this.itemList = itemList;
        this.isInfinite = isInfinite;
    }

    protected abstract View inflateView(int viewType, ViewGroup container, int listPosition);

    protected abstract void bindView(View convertView, int listPosition, int viewType);

    boolean loops() {
        return isInfinite && itemList.size() > 1;
    }

    int getListCount() {
        return itemList.size();
    }

    /**
     * The item shown on a pager position.
     */
    int getListPosition(int position) {
        return loops() ? (position - 1 + itemList.size()) % itemList.size() : position;
    }

    @Override
    public int getCount() {
        return loops() ? itemList.size() + 2 : itemList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int listPosition = getListPosition(position);
        View view = inflateView(0, container, listPosition);
        bindView(view, listPosition, 0);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
