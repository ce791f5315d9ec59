/*
 * Hooks ResetPasswordDialog up to its layout with ButterKnife: the reset PIN EditText fills
 * mEdtResetPin, the negative button calls onCancel and the positive button calls onSubmit. Both
 * buttons are kept on the unbinder so that unbinding can remove their click listeners as well as
 * clear the field.
 */
package com.teltevo.lovediary.ui.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltevo.lovediary.R;

public class ResetPasswordDialog$$ViewBinder<T extends ResetPasswordDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mEdtResetPin = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_reset_pin, "field 'mEdtResetPin'"), R.id.edt_reset_pin, "field 'mEdtResetPin'");
    // Each required lookup fails, with the method name in its message, if the id is absent from
    // the layout.
    unbinder.btnNegative = (View) finder.findRequiredView(source, R.id.btn_negative, "method 'onCancel'");
    unbinder.btnNegative.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCancel();
      }
    });
    unbinder.btnPositive = (View) finder.findRequiredView(source, R.id.btn_positive, "method 'onSubmit'");
    unbinder.btnPositive.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSubmit();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ResetPasswordDialog> implements Unbinder {
    private T target;

    View btnNegative;

    View btnPositive;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one set the target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mEdtResetPin = null;
      // Removing the listeners stops taps from reaching a dialog whose view is gone.
      btnNegative.setOnClickListener(null);
      btnPositive.setOnClickListener(null);
    }
  }
}
