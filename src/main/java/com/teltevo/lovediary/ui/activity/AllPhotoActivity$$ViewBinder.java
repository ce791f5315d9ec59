/*
 * Binds the toolbar and lv_photo views of the layout into an AllPhotoActivity's fields and returns
 * an Unbinder that clears those fields again.
 */
package com.teltevo.lovediary.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltevo.lovediary.R;

public class AllPhotoActivity$$ViewBinder<T extends AllPhotoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the target field in the library's error message if the view
    // cannot be found or cast.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.lv_photo, "field 'mLvPhoto'");
    target.mLvPhoto = finder.castView(view, R.id.lv_photo, "field 'mLvPhoto'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AllPhotoActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls both view fields so the activity no longer holds references to its views.
     */
    protected void unbind(T target) {
      target.mToolbar = null;
      target.mLvPhoto = null;
    }
  }
}
