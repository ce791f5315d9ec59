/*
 * Wires BackupDialog's layout to the dialog through ButterKnife: it fills the location EditText
 * field and routes the backup and cancel buttons to onBackupButtonClick and onCancelButtonClick.
 * The button views are kept on the unbinder, not on the dialog, so unbind can later detach their
 * listeners and clear the field.
 */
package com.teltevo.lovediary.ui.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltevo.lovediary.R;

public class BackupDialog$$ViewBinder<T extends BackupDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mEdtBackupLocation = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_backup_location, "field 'mEdtBackupLocation'"), R.id.edt_backup_location, "field 'mEdtBackupLocation'");
    // findRequiredView fails if the layout lacks btn_backup, and its message names the method that
    // needed it.
    unbinder.btnBackup = (View) finder.findRequiredView(source, R.id.btn_backup, "method 'onBackupButtonClick'");
    // The debouncing listener drops taps that arrive before it is re-enabled on the main thread,
    // so a fast double tap runs onBackupButtonClick only once.
    unbinder.btnBackup.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBackupButtonClick();
      }
    });
    unbinder.btnCancel = (View) finder.findRequiredView(source, R.id.btn_cancel, "method 'onCancelButtonClick'");
    unbinder.btnCancel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCancelButtonClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BackupDialog> implements Unbinder {
    private T target;

    View btnBackup;

    View btnCancel;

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
      target.mEdtBackupLocation = null;
      btnBackup.setOnClickListener(null);
      btnCancel.setOnClickListener(null);
    }
  }
}
