/*
 * Binds the photo ImageView of a PhotoInSettingAdapter row into the holder's mImgPhoto through
 * ButterKnife, and returns an unbinder that clears that field again. bind must run before the
 * holder uses mImgPhoto, and the unbinder can be used only once.
 */
package com.teltevo.lovediary.ui.adapter.setting;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltevo.lovediary.R;

public class PhotoInSettingAdapter$ViewHolder$$ViewBinder<T extends PhotoInSettingAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mImgPhoto = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.photo, "field 'mImgPhoto'"), R.id.photo, "field 'mImgPhoto'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PhotoInSettingAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here, because the first one dropped the target reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mImgPhoto = null;
    }
  }
}
