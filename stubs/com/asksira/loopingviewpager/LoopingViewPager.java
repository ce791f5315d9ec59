// Stand-in for asksira LoopingViewPager (not served here): a ViewPager that, with a looping
// LoopingPagerAdapter, moves from the last page on to the first and back, and reports item
// indexes to a page indicator.
package com.asksira.loopingviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class LoopingViewPager extends ViewPager {
    private IndicatorPageChangeListener mIndicatorPageChangeListener;

    public interface IndicatorPageChangeListener {
        void onIndicatorProgress(int selectingPosition, float progress);

        void onIndicatorPageChange(int newIndicatorPosition);
    }

    public LoopingViewPager(Context context) {
        super(context);
        init();
    }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        // Layout attributes such as isInfinite, autoScroll and the scroll interval are not read
        // here, unlike the library, which takes them from the XML, so this pager never turns pages
        // by itself.
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mIndicatorPageChangeListener != null && getLoopingAdapter() != null) {
                    mIndicatorPageChangeListener.onIndicatorProgress(
                            getLoopingAdapter().getListPosition(position), positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mIndicatorPageChangeListener != null && getLoopingAdapter() != null) {
                    mIndicatorPageChangeListener.onIndicatorPageChange(getLoopingAdapter().getListPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LoopingPagerAdapter adapter = getLoopingAdapter();
                if (state != SCROLL_STATE_IDLE || adapter == null || !adapter.loops()) {
                    return;
                }
                // once a copy page has settled, jump to the page it copies
                int count = adapter.getListCount();
                if (getCurrentItem() == 0) {
                    setCurrentItem(count, false);
                } else if (getCurrentItem() == count + 1) {
                    setCurrentItem(1, false);
                }
            }
        });
    }

    private LoopingPagerAdapter getLoopingAdapter() {
        return getAdapter() instanceof LoopingPagerAdapter ? (LoopingPagerAdapter) getAdapter() : null;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (getLoopingAdapter() != null && getLoopingAdapter().loops()) {
            setCurrentItem(1, false);
        }
    }

    /**
     * The number of items, without the copy pages.
     */
    public int getIndicatorCount() {
        if (getLoopingAdapter() != null) {
            return getLoopingAdapter().getListCount();
        }
        return getAdapter() == null ? 0 : getAdapter().getCount();
    }

    public void setIndicatorPageChangeListener(IndicatorPageChangeListener listener) {
        mIndicatorPageChangeListener = listener;
    }
}
