/*
 * Connects the checkbox and image fields of a PhotoAdapter.ViewHolder to views looked up by id in
 * a source, and returns an unbinder that later clears those fields. The unbinder keeps the holder
 * only until its first unbind call.
 */
package com.teltevo.lovediary.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltevo.lovediary.R;

public class PhotoAdapter$ViewHolder$$ViewBinder<T extends PhotoAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView raises an error when the id is absent, and the quoted field name appears in
    // that message. castView then checks the type with the same label.
    view = finder.findRequiredView(source, R.id.ckb_select, "field 'mCkbSelect'");
    target.mCkbSelect = (CheckBox) finder.castView(view, R.id.ckb_select, "field 'mCkbSelect'");
    view = finder.findRequiredView(source, R.id.photo, "field 'mPhoto'");
    target.mPhoto = (ImageView) finder.castView(view, R.id.photo, "field 'mPhoto'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PhotoAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after clearing, so a second unbind call reaches this check and throws
      // instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mCkbSelect = null;
      target.mPhoto = null;
    }
  }
}
