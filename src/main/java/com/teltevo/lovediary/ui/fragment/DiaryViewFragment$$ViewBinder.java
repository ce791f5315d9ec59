/*
 * Connects DiaryViewFragment to its layout. bind finds each required view by id and casts it into
 * the matching fragment field, and the returned InnerUnbinder nulls those same fields on unbind.
 * No click listeners are attached, so the unbinder keeps only the target.
 */
package com.teltevo.lovediary.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltevo.lovediary.R;
import com.asksira.loopingviewpager.LoopingViewPager;
import com.rd.PageIndicatorView;

public class DiaryViewFragment$$ViewBinder<T extends DiaryViewFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the field when the id is missing, so the layout
    // must define all eight ids bound here.
    view = finder.findRequiredView(source, R.id.carousel_view, "field 'mCarouselPhoto'");
    target.mCarouselPhoto = finder.castView(view, R.id.carousel_view, "field 'mCarouselPhoto'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mPageIndicator'");
    target.mPageIndicator = finder.castView(view, R.id.indicator, "field 'mPageIndicator'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.lv_emoji, "field 'mLvEmoji'");
    target.mLvEmoji = finder.castView(view, R.id.lv_emoji, "field 'mLvEmoji'");
    view = finder.findRequiredView(source, R.id.photo_view, "field 'mPhotoView'");
    target.mPhotoView = finder.castView(view, R.id.photo_view, "field 'mPhotoView'");
    view = finder.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mContentView = finder.castView(view, R.id.content_view, "field 'mContentView'");
    // The unbinder is returned even though it holds no views, so the caller can release the fields
    // later.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends DiaryViewFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a second call throws instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(final T target) {
      // Nulling the fields drops the fragment's references to the old view hierarchy.
      target.mCarouselPhoto = null;
      target.mPageIndicator = null;
      target.mTvDate = null;
      target.mTvTitle = null;
      target.mTvContent = null;
      target.mLvEmoji = null;
      target.mPhotoView = null;
      target.mContentView = null;
    }
  }
}
