/*
 * Binds EmojiBottomSheetDialog's emoji RecyclerView to mLvEmoji and sends taps on the select
 * button to selectEmojis, using ButterKnife's lookup on the given source. The unbinder holds the
 * select button so it can remove that button's listener on unbind, which also nulls mLvEmoji.
 */
package com.teltevo.lovediary.ui.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltevo.lovediary.R;

public class EmojiBottomSheetDialog$$ViewBinder<T extends EmojiBottomSheetDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mLvEmoji = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.lv_emoji, "field 'mLvEmoji'"), R.id.lv_emoji, "field 'mLvEmoji'");
    unbinder.btnSelect = (View) finder.findRequiredView(source, R.id.btn_select, "method 'selectEmojis'");
    // Debounced, so a fast double tap calls selectEmojis once and the dialog's listener is not
    // told twice.
    unbinder.btnSelect.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.selectEmojis();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends EmojiBottomSheetDialog> implements Unbinder {
    private T target;

    View btnSelect;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after unbinding, so calling unbind twice throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mLvEmoji = null;
      btnSelect.setOnClickListener(null);
    }
  }
}
