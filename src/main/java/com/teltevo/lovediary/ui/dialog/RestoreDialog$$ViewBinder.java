/*
 * Binds a RestoreDialog's views from a source through a Finder. It stores the restore-location
 * view in the dialog's field and attaches debounced click listeners to the restore and cancel
 * buttons, which call the dialog's handler methods. The returned InnerUnbinder keeps both button
 * views so that unbinding can remove their listeners and null the field. Unbinding works once; a
 * second call throws.
 */
package com.teltevo.lovediary.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltevo.lovediary.R;

public class RestoreDialog$$ViewBinder<T extends RestoreDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from the source, and the quoted text names the
    // binding in that error; castView converts the view to the field's TextView type.
    view = finder.findRequiredView(source, R.id.tv_restore, "field 'mTvRestoreLocation'");
    target.mTvRestoreLocation = finder.castView(view, R.id.tv_restore, "field 'mTvRestoreLocation'");
    view = finder.findRequiredView(source, R.id.btn_restore, "method 'onRestoreButtonClick'");
    // The dialog holds no reference to this button, so the unbinder keeps it to clear the listener
    // later.
    unbinder.viewBtnRestore = view;
    // A debounced listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRestoreButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onCancelButtonClick'");
    unbinder.viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancelButtonClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RestoreDialog> implements Unbinder {
    private T target;

    View viewBtnRestore;

    View viewBtnCancel;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Target is nulled after the first unbind, so a repeat call throws instead of clearing the
      // dialog twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvRestoreLocation = null;

      viewBtnRestore.setOnClickListener(null);
      viewBtnCancel.setOnClickListener(null);
    }
  }
}
