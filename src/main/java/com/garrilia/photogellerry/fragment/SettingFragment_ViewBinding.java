/*
 * Connects SettingFragment's annotated fields to the views of its layout and sends taps on the
 * animation and theme rows to the fragment's onViewClicked. The constructor finds each view by id
 * in source, throws if one is missing or of the wrong type, and keeps private references to the
 * two clickable rows. unbind is allowed once per binding: it nulls the fragment's fields and
 * removes both listeners. SettingFragment calls it from onDestroyView.
 */
package com.garrilia.photogellerry.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.garrilia.photogellerry.R;
import com.garrilia.photogellerry.widgets.DTextView;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  /**
   * Held apart from the fragment's field so the listener can still be removed after that field is
   * nulled.
   */
  private View llSelectAnimationView;

  private View llSelectThemeView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    target.tvAnimationTitle = Utils.findRequiredViewAsType(source, R.id.tvAnimationTitle, "field 'tvAnimationTitle'", DTextView.class);
    target.tvAnimationName = Utils.findRequiredViewAsType(source, R.id.tvAnimationName, "field 'tvAnimationName'", DTextView.class);
    target.ivAnimation = Utils.findRequiredViewAsType(source, R.id.ivAnimation, "field 'ivAnimation'", ImageView.class);
    // Found once, with an error message naming both the field and the method, then cast to
    // LinearLayout for the field.
    view = Utils.findRequiredView(source, R.id.llSelectAnimation, "field 'llSelectAnimation' and method 'onViewClicked'");
    target.llSelectAnimation = Utils.castView(view, R.id.llSelectAnimation, "field 'llSelectAnimation'", LinearLayout.class);
    llSelectAnimationView = view;
    // Repeat taps are ignored until the debouncer re-enables itself, so a fast double tap opens
    // one dialog instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvThemeTitle = Utils.findRequiredViewAsType(source, R.id.tvThemeTitle, "field 'tvThemeTitle'", DTextView.class);
    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tvTheme, "field 'tvTheme'", DTextView.class);
    target.ivTheme = Utils.findRequiredViewAsType(source, R.id.ivTheme, "field 'ivTheme'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llSelectTheme, "field 'llSelectTheme' and method 'onViewClicked'");
    target.llSelectTheme = Utils.castView(view, R.id.llSelectTheme, "field 'llSelectTheme'", LinearLayout.class);
    llSelectThemeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
    // adView is required as well, so a layout without it fails here at bind time rather than later
    // when the ad loads.
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAnimationTitle = null;
    target.tvAnimationName = null;
    target.ivAnimation = null;
    target.llSelectAnimation = null;
    target.tvThemeTitle = null;
    target.tvTheme = null;
    target.ivTheme = null;
    target.llSelectTheme = null;
    target.llMain = null;
    target.adView = null;

    // Listeners are removed last, through the saved row references, because the fragment's own
    // fields are already null by this point.
    llSelectAnimationView.setOnClickListener(null);
    llSelectAnimationView = null;
    llSelectThemeView.setOnClickListener(null);
    llSelectThemeView = null;
  }
}
