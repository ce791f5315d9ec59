/*
 * Binds the three views the month card fragment needs. For each id it finds the required view in
 * the given source, casts it, and stores it in the target's package-visible field. The returned
 * unbinder keeps the target until its first unbind call, then nulls those same three fields.
 */
package com.teltevo.lovediary.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltevo.lovediary.R;
import com.teltevo.simplecalendar.SimpleCalendarView;

public class MonthCardFragment$$ViewBinder<T extends MonthCardFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The last argument names the field, so a missing view is reported against mTvMonthNumber
    // rather than against a bare id.
    view = finder.findRequiredView(source, R.id.tv_month_number, "field 'mTvMonthNumber'");
    target.mTvMonthNumber = finder.castView(view, R.id.tv_month_number, "field 'mTvMonthNumber'");
    view = finder.findRequiredView(source, R.id.tv_month_text, "field 'mTvMonthText'");
    target.mTvMonthText = finder.castView(view, R.id.tv_month_text, "field 'mTvMonthText'");
    view = finder.findRequiredView(source, R.id.calendar, "field 'mCalendar'");
    target.mCalendar = finder.castView(view, R.id.calendar, "field 'mCalendar'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can return its own unbinder that overrides unbind(T) to clear
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MonthCardFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the already-cleared check always runs. Nulling target afterwards makes a second
     * call throw instead of clearing a fragment that was already released.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvMonthNumber = null;
      target.mTvMonthText = null;
      target.mCalendar = null;
    }
  }
}
