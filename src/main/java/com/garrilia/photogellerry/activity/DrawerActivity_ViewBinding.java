/*
 * Connects DrawerActivity's annotated fields and the drawer-row clicks to the views in its layout.
 * The constructor looks up each id under a root view, checks its type and stores it into the
 * activity's fields. The three drawer rows are also given click listeners that forward to
 * onViewClicked. unbind reverses all of this: it nulls the activity's fields and removes the
 * listeners, and it may be called only once.
 */
package com.garrilia.photogellerry.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrilia.photogellerry.R;
import com.garrilia.photogellerry.widgets.DTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class DrawerActivity_ViewBinding implements Unbinder {
  private DrawerActivity target;

  /**
   * The three row views are kept here, apart from the activity's fields, so unbind can still
   * detach their listeners after clearing those fields.
   */
  private View llSettingsView;

  private View llAboutUsView;

  private View llMoreAppsView;

  @UiThread
  public DrawerActivity_ViewBinding(DrawerActivity target) {
    // Uses the activity window's decor view as the search root, so the content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrawerActivity_ViewBinding(final DrawerActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field in the message, if the id is absent or the view has
    // another type; binding stops at the first failure.
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", DTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.containMain = Utils.findRequiredViewAsType(source, R.id.contain_main, "field 'containMain'", RelativeLayout.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.ivProfilePic = Utils.findRequiredViewAsType(source, R.id.ivProfilePic, "field 'ivProfilePic'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", DTextView.class);
    target.tvSettings = Utils.findRequiredViewAsType(source, R.id.tvSettings, "field 'tvSettings'", DTextView.class);
    // The raw view is fetched before it is cast, so the same object can be cast for the field,
    // kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.llSettings, "field 'llSettings' and method 'onViewClicked'");
    target.llSettings = Utils.castView(view, R.id.llSettings, "field 'llSettings'", LinearLayout.class);
    llSettingsView = view;
    // DebouncingOnClickListener drops clicks that come before its posted re-enable, which stops a
    // double tap from opening a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAboutUs = Utils.findRequiredViewAsType(source, R.id.tvAboutUs, "field 'tvAboutUs'", DTextView.class);
    view = Utils.findRequiredView(source, R.id.llAboutUs, "field 'llAboutUs' and method 'onViewClicked'");
    target.llAboutUs = Utils.castView(view, R.id.llAboutUs, "field 'llAboutUs'", LinearLayout.class);
    llAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMoreApps = Utils.findRequiredViewAsType(source, R.id.tvMoreApps, "field 'tvMoreApps'", DTextView.class);
    view = Utils.findRequiredView(source, R.id.llMoreApps, "field 'llMoreApps' and method 'onViewClicked'");
    target.llMoreApps = Utils.castView(view, R.id.llMoreApps, "field 'llMoreApps'", LinearLayout.class);
    llMoreAppsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSettings = Utils.findRequiredViewAsType(source, R.id.ivSettings, "field 'ivSettings'", ImageView.class);
    target.ivAboutUs = Utils.findRequiredViewAsType(source, R.id.ivAboutUs, "field 'ivAboutUs'", ImageView.class);
    target.ivMoreApps = Utils.findRequiredViewAsType(source, R.id.ivMoreApps, "field 'ivMoreApps'", ImageView.class);
    target.llNavHeader = Utils.findRequiredViewAsType(source, R.id.llNavHeader, "field 'llNavHeader'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawerActivity target = this.target;
    // Reading and then clearing target makes a second unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMenu = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.containMain = null;
    target.navView = null;
    target.drawerLayout = null;
    target.ivProfilePic = null;
    target.tvUserName = null;
    target.tvSettings = null;
    target.llSettings = null;
    target.tvAboutUs = null;
    target.llAboutUs = null;
    target.tvMoreApps = null;
    target.llMoreApps = null;
    target.ivSettings = null;
    target.ivAboutUs = null;
    target.ivMoreApps = null;
    target.llNavHeader = null;

    // Detaching the listeners stops them from calling onViewClicked on an activity whose fields
    // are now null.
    llSettingsView.setOnClickListener(null);
    llSettingsView = null;
    llAboutUsView.setOnClickListener(null);
    llAboutUsView = null;
    llMoreAppsView.setOnClickListener(null);
    llMoreAppsView = null;
  }
}
