/*
 * Connects the image and progress-bar fields of a PhotoBackgroundAdapter.ViewHolder to views found
 * by id, and returns an unbinder that nulls them again. unbind works only once.
 */
package com.teltevo.lovediary.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltevo.lovediary.R;

public class PhotoBackgroundAdapter$ViewHolder$$ViewBinder<T extends PhotoBackgroundAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The photo and prg ids must both exist in the source view, or findRequiredView raises an
    // error that names the quoted field.
    view = finder.findRequiredView(source, R.id.photo, "field 'mPhotoView'");
    target.mPhotoView = (ImageView) finder.castView(view, R.id.photo, "field 'mPhotoView'");
    view = finder.findRequiredView(source, R.id.prg, "field 'mProgressbar'");
    target.mProgressbar = (ProgressBar) finder.castView(view, R.id.prg, "field 'mProgressbar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PhotoBackgroundAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is cleared at the end of unbind, any repeat call fails here with
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mPhotoView = null;
      target.mProgressbar = null;
    }
  }
}
