/*
 * Wires the views of a PrivacyPolicyFragment to its fields and sends taps on the contact and rate
 * rows to the fragment's onViewClicked. The constructor looks up each view by id in source and
 * throws if one is missing or has the wrong type. It also keeps its own references to the two
 * clickable rows. unbind may run only once after construction: it nulls the fragment's fields,
 * detaches both click listeners, and throws on a second call.
 */
package com.garrilia.photogellerry.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrilia.photogellerry.R;
import com.garrilia.photogellerry.widgets.DTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PrivacyPolicyFragment_ViewBinding implements Unbinder {
  private PrivacyPolicyFragment target;

  /**
   * Held apart from the fragment's llContactUs field so unbind can still remove the listener after
   * that field is nulled.
   */
  private View llContactUsView;

  private View llRateUsView;

  @UiThread
  public PrivacyPolicyFragment_ViewBinding(final PrivacyPolicyFragment target, View source) {
    this.target = target;

    // Reused for both clickable rows: each row is found once, cast for its field and then given a
    // listener.
    View view;
    target.ivProfilePic = Utils.findRequiredViewAsType(source, R.id.ivProfilePic, "field 'ivProfilePic'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", DTextView.class);
    target.tvAboutUs = Utils.findRequiredViewAsType(source, R.id.tvAboutUs, "field 'tvAboutUs'", DTextView.class);
    target.tvContactUs = Utils.findRequiredViewAsType(source, R.id.tvContactUs, "field 'tvContactUs'", DTextView.class);
    view = Utils.findRequiredView(source, R.id.llContactUs, "field 'llContactUs' and method 'onViewClicked'");
    target.llContactUs = Utils.castView(view, R.id.llContactUs, "field 'llContactUs'", LinearLayout.class);
    llContactUsView = view;
    // Butter Knife's debouncing listener ignores repeat clicks until it re-enables itself on the
    // main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both rows call the same method with the clicked view, so the fragment has to tell them
        // apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.tvRateUs = Utils.findRequiredViewAsType(source, R.id.tvRateUs, "field 'tvRateUs'", DTextView.class);
    view = Utils.findRequiredView(source, R.id.llRateUs, "field 'llRateUs' and method 'onViewClicked'");
    target.llRateUs = Utils.castView(view, R.id.llRateUs, "field 'llRateUs'", LinearLayout.class);
    llRateUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyPolicyFragment target = this.target;
    // target doubles as the bound flag, and null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProfilePic = null;
    target.tvUserName = null;
    target.tvAboutUs = null;
    target.tvContactUs = null;
    target.llContactUs = null;
    target.tvRateUs = null;
    target.llRateUs = null;
    target.llMain = null;

    // Removing the listeners stops the rows from calling into the fragment after unbind, since
    // each anonymous listener holds target.
    llContactUsView.setOnClickListener(null);
    llContactUsView = null;
    llRateUsView.setOnClickListener(null);
    llRateUsView = null;
  }
}
