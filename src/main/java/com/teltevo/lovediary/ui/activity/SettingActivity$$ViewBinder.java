/*
 * Connects SettingActivity's annotated view fields and click handlers to the views in its layout,
 * and undoes that connection later. bind looks up each view by id in source, casts it to the
 * field's type and stores it in the target. For the five views that carry click handlers, it
 * installs a listener that calls the matching activity method. It also records each of those views
 * in an InnerUnbinder. The returned unbinder is the only object that can reverse this: it clears
 * every field and listener once, and rejects a second call.
 */
package com.teltevo.lovediary.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltevo.lovediary.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  /**
   * Runs every lookup in one fixed pass and returns an unbinder created by createUnbinder. The
   * first missing or wrongly typed view throws and stops the pass, so the target can be left
   * partly bound.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted description names
    // the member in that error. castView then converts the view to the field's declared type and
    // reports a type mismatch with the same description.
    target.mTvCreatePass = finder.castView(finder.findRequiredView(source, R.id.tv_create_pass, "field 'mTvCreatePass'"), R.id.tv_create_pass, "field 'mTvCreatePass'");
    target.mTvChangePass = finder.castView(finder.findRequiredView(source, R.id.tv_change_pass, "field 'mTvChangePass'"), R.id.tv_change_pass, "field 'mTvChangePass'");
    target.mTvRemovePass = finder.castView(finder.findRequiredView(source, R.id.tv_remove_pass, "field 'mTvRemovePass'"), R.id.tv_remove_pass, "field 'mTvRemovePass'");
    target.mTvRecoveryEmail = finder.castView(finder.findRequiredView(source, R.id.tv_recovery_email, "field 'mTvRecoveryEmail'"), R.id.tv_recovery_email, "field 'mTvRecoveryEmail'");
    target.mRowRecoveryEmail = finder.castView(finder.findRequiredView(source, R.id.row_recovery_email, "field 'mRowRecoveryEmail'"), R.id.row_recovery_email, "field 'mRowRecoveryEmail'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mRowPhotoSetting = finder.castView(finder.findRequiredView(source, R.id.row_photo_setting, "field 'mRowPhotoSetting'"), R.id.row_photo_setting, "field 'mRowPhotoSetting'");
    target.mLvPhoto = finder.castView(finder.findRequiredView(source, R.id.lv_photo, "field 'mLvPhoto'"), R.id.lv_photo, "field 'mLvPhoto'");
    target.mTvNoPhoto = finder.castView(finder.findRequiredView(source, R.id.tv_no_photo, "field 'mTvNoPhoto'"), R.id.tv_no_photo, "field 'mTvNoPhoto'");
    target.mPhotoLayout = finder.castView(finder.findRequiredView(source, R.id.photo_layout, "field 'mPhotoLayout'"), R.id.photo_layout, "field 'mPhotoLayout'");
    target.mTvDayInLove = finder.castView(finder.findRequiredView(source, R.id.tv_day_in_love, "field 'mTvDayInLove'"), R.id.tv_day_in_love, "field 'mTvDayInLove'");
    // This view is both a field and a click target, so its lookup description names both the field
    // and the method.
    view = finder.findRequiredView(source, R.id.tv_reminder_time, "field 'mTvReminderTime' and method 'setupReminder'");
    target.mTvReminderTime = finder.castView(view, R.id.tv_reminder_time, "field 'mTvReminderTime'");
    // The view is kept in the unbinder so that unbind can detach the listener even after the
    // activity field has been cleared.
    unbinder.setupReminderView = view;
    // ButterKnife's debouncing listener ignores rapid repeat taps, so a double tap opens the time
    // picker only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.setupReminder();
      }
    });
    target.mSwtReminder = finder.castView(finder.findRequiredView(source, R.id.swt_remind, "field 'mSwtReminder'"), R.id.swt_remind, "field 'mSwtReminder'");
    // tv_more is bound only for its click handler. No activity field holds it, so the unbinder's
    // reference is the only one.
    view = finder.findRequiredView(source, R.id.tv_more, "method 'viewMorePhoto'");
    unbinder.viewMoreView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.viewMorePhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.row_backup, "method 'backupToExternalStorage'");
    unbinder.backupView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.backupToExternalStorage();
      }
    });
    view = finder.findRequiredView(source, R.id.row_restore, "method 'restoreFromExternalStorage'");
    unbinder.restoreView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.restoreFromExternalStorage();
      }
    });
    view = finder.findRequiredView(source, R.id.row_day_in_love, "method 'changeDayInLove'");
    unbinder.changeDayInLoveView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.changeDayInLove();
      }
    });
    return unbinder;
  }

  /**
   * Because this factory is protected, a subclass binder can return an extended unbinder while
   * bind stays unchanged.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and every view that received a click listener. Its lifetime begins in bind
   * and ends at the first unbind call.
   */
  protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
    private T target;

    /**
     * These references exist only so the listeners can be removed. Their views are not cleared
     * here, only their listeners.
     */
    View viewMoreView;

    View backupView;

    View restoreView;

    View changeDayInLoveView;

    View setupReminderView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The method is final, so the already-cleared guard and the clearing of target cannot be
     * bypassed by subclasses that override unbind(T).
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target only after unbind(target) has finished makes any second call fail the
      // guard above instead of running the clearing again.
      target = null;
    }

    protected void unbind(T target) {
      target.mTvCreatePass = null;
      target.mTvChangePass = null;
      target.mTvRemovePass = null;
      target.mTvRecoveryEmail = null;
      target.mRowRecoveryEmail = null;
      target.mToolbar = null;
      target.mRowPhotoSetting = null;
      target.mLvPhoto = null;
      target.mTvNoPhoto = null;
      target.mPhotoLayout = null;
      target.mTvDayInLove = null;
      // Listeners are set to null so that a view outliving the activity no longer calls back into
      // it.
      setupReminderView.setOnClickListener(null);
      target.mTvReminderTime = null;
      target.mSwtReminder = null;
      viewMoreView.setOnClickListener(null);
      backupView.setOnClickListener(null);
      restoreView.setOnClickListener(null);
      changeDayInLoveView.setOnClickListener(null);
    }
  }
}
