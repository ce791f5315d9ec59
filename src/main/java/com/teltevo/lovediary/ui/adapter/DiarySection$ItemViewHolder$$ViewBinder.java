/*
 * Binds the eight views of a diary list item into a DiarySection.ItemViewHolder and clears them
 * again. bind looks up each id with findRequiredView, casts the view to the field's type and
 * assigns it, then returns an Unbinder that later sets those same fields back to null. Each
 * description string names the target field, so a failed lookup or cast reports which field was
 * involved.
 */
package com.teltevo.lovediary.ui.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltevo.lovediary.R;
import com.asksira.loopingviewpager.LoopingViewPager;

public class DiarySection$ItemViewHolder$$ViewBinder<T extends com.teltevo.lovediary.ui.adapter.DiarySection.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // If a required view is missing, findRequiredView throws before the return, so the caller
    // never gets this unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img_emoji, "field 'imgEmoji'");
    target.imgEmoji = (ImageView) finder.castView(view, R.id.img_emoji, "field 'imgEmoji'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.text_view, "field 'mTextContentView'");
    target.mTextContentView = (RelativeLayout) finder.castView(view, R.id.text_view, "field 'mTextContentView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.carousel_view, "field 'carouselPhoto'");
    target.carouselPhoto = (LoopingViewPager) finder.castView(view, R.id.carousel_view, "field 'carouselPhoto'");
    view = finder.findRequiredView(source, R.id.rootview, "field 'mRootView'");
    target.mRootView = (CardView) finder.castView(view, R.id.rootview, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.bg, "field 'mBg'");
    target.mBg = (RelativeLayout) finder.castView(view, R.id.bg, "field 'mBg'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own InnerUnbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.teltevo.lovediary.ui.adapter.DiarySection.ItemViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigned, so the holder no longer refers to the item's
     * views.
     */
    protected void unbind(T target) {
      target.imgEmoji = null;
      target.tvDate = null;
      target.mTextContentView = null;
      target.tvTitle = null;
      target.tvContent = null;
      target.carouselPhoto = null;
      target.mRootView = null;
      target.mBg = null;
    }
  }
}
