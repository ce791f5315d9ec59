/*
 * Connects BookCoverFragment to its layout. bind looks up each required view by id, casts it into
 * the matching fragment field, and hooks the root view and the more-settings button to the
 * fragment's click methods. It returns an InnerUnbinder that keeps those two clickable views, so a
 * later unbind can detach their listeners and null every bound field. Because every lookup is
 * required, bind has to run against a source whose layout is already inflated.
 */
package com.teltevo.lovediary.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltevo.lovediary.R;

public class BookCoverFragment$$ViewBinder<T extends BookCoverFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error built from the description string when the id is
    // absent, so the layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView' and method 'showDiariesByYear'");
    target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
    // Kept in the unbinder because the listener has to be removed from the view itself during
    // unbind.
    unbinder.rootViewView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession after the first
    // one, so a fast double tap starts the list screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDiariesByYear();
      }
    });
    view = finder.findRequiredView(source, R.id.main_view, "field 'mainView'");
    target.mainView = finder.castView(view, R.id.main_view, "field 'mainView'");
    view = finder.findRequiredView(source, R.id.tv_author, "field 'tvAuthor'");
    target.tvAuthor = finder.castView(view, R.id.tv_author, "field 'tvAuthor'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
    view = finder.findRequiredView(source, R.id.tv_vol, "field 'tvVol'");
    target.tvVol = finder.castView(view, R.id.tv_vol, "field 'tvVol'");
    view = finder.findRequiredView(source, R.id.bg, "field 'imgBg'");
    target.imgBg = finder.castView(view, R.id.bg, "field 'imgBg'");
    view = finder.findRequiredView(source, R.id.bg_reflection, "field 'imgBgReflection'");
    target.imgBgReflection = finder.castView(view, R.id.bg_reflection, "field 'imgBgReflection'");
    view = finder.findRequiredView(source, R.id.more_setting, "field 'btnMoreSetting' and method 'showMoreSettings'");
    target.btnMoreSetting = finder.castView(view, R.id.more_setting, "field 'btnMoreSetting'");
    unbinder.moreSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMoreSettings();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends BookCoverFragment> implements Unbinder {
    private T target;

    View rootViewView;

    View moreSettingView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first call, so a second unbind throws instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(final T target) {
      // Listeners are detached before the fields are nulled. rootViewView and moreSettingView are
      // always set by bind, so they are non-null here.
      rootViewView.setOnClickListener(null);
      target.rootView = null;
      target.mainView = null;
      target.tvAuthor = null;
      target.tvTitle = null;
      target.tvDay = null;
      target.tvVol = null;
      target.imgBg = null;
      target.imgBgReflection = null;
      moreSettingView.setOnClickListener(null);
      target.btnMoreSetting = null;
    }
  }
}
