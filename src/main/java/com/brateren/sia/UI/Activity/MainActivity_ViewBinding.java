/*
 * Assigns the four view fields of a MainActivity from the given root view and clears them again in
 * unbind. Each lookup uses Utils.findRequiredViewAsType, which fails when the id is absent or the
 * view has another type. The second call to unbind throws IllegalStateException.
 */
package com.brateren.sia.UI.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.brateren.sia.R;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a repeated unbind hit the check above.
    this.target = null;

    target.toolbar = null;
    target.viewPager = null;
    target.tabs = null;
    target.tvToolbarTitle = null;
  }
}
