/*
 * Binds the emoji image, selection mark and label of an EmojiBottomSheetAdapter.ViewHolder by id,
 * casting each to its field type. It returns an Unbinder that sets those three fields back to
 * null.
 */
package com.teltevo.lovediary.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltevo.lovediary.R;

public class EmojiBottomSheetAdapter$ViewHolder$$ViewBinder<T extends com.teltevo.lovediary.ui.adapter.EmojiBottomSheetAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // A missing required view makes findRequiredView throw before the return, so no unbinder
    // reaches the caller.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img_emoji, "field 'imgEmoji'");
    target.imgEmoji = (ImageView) finder.castView(view, R.id.img_emoji, "field 'imgEmoji'");
    view = finder.findRequiredView(source, R.id.img_selected, "field 'imgSelected'");
    target.imgSelected = (ImageView) finder.castView(view, R.id.img_selected, "field 'imgSelected'");
    view = finder.findRequiredView(source, R.id.tv_emoji, "field 'tvEmoji'");
    target.tvEmoji = (TextView) finder.castView(view, R.id.tv_emoji, "field 'tvEmoji'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.teltevo.lovediary.ui.adapter.EmojiBottomSheetAdapter.ViewHolder> implements Unbinder {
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

    protected void unbind(T target) {
      target.imgEmoji = null;
      target.imgSelected = null;
      target.tvEmoji = null;
    }
  }
}
