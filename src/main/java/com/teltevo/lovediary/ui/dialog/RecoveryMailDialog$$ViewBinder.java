/*
 * Connects RecoveryMailDialog's layout to the dialog with ButterKnife: the mail and confirmation
 * EditTexts go into the dialog's fields, the positive button calls onSaveRecoveryMail and the
 * negative button calls onCancel. Each lookup is required, so a layout missing any of these four
 * ids makes bind fail instead of leaving a null field. The buttons stay on the unbinder so their
 * listeners can be detached later.
 */
package com.teltevo.lovediary.ui.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltevo.lovediary.R;

public class RecoveryMailDialog$$ViewBinder<T extends RecoveryMailDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mEdtRecoveryMail = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_recovery_mail, "field 'mEdtRecoveryMail'"), R.id.edt_recovery_mail, "field 'mEdtRecoveryMail'");
    // castView checks that the found view is an EditText and names the field in its error if it is
    // not.
    target.mEdtRecoveryMailConfirm = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_recovery_mail_confirm, "field 'mEdtRecoveryMailConfirm'"), R.id.edt_recovery_mail_confirm, "field 'mEdtRecoveryMailConfirm'");
    unbinder.btnPositive = (View) finder.findRequiredView(source, R.id.btn_positive, "method 'onSaveRecoveryMail'");
    unbinder.btnPositive.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSaveRecoveryMail();
      }
    });
    unbinder.btnNegative = (View) finder.findRequiredView(source, R.id.btn_negative, "method 'onCancel'");
    unbinder.btnNegative.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCancel();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RecoveryMailDialog> implements Unbinder {
    private T target;

    View btnPositive;

    View btnNegative;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works once; after it the target is null and a repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mEdtRecoveryMail = null;
      target.mEdtRecoveryMailConfirm = null;
      // Clearing the listeners drops the references to the dialog that their inner classes hold.
      btnPositive.setOnClickListener(null);
      btnNegative.setOnClickListener(null);
    }
  }
}
