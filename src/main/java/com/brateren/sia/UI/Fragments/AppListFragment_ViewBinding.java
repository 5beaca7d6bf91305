/*
 * Connects AppListFragment's two view fields to views in its inflated layout and disconnects them
 * again. The constructor looks up each required view by id and type, and unbind nulls both fields
 * and the target, so a second unbind throws IllegalStateException.
 */
package com.brateren.sia.UI.Fragments;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brateren.sia.R;

import butterknife.internal.Utils;

public class AppListFragment_ViewBinding implements Unbinder {
  public AppListFragment target;

  public AppListFragment_ViewBinding(AppListFragment target, View source) {
    this.target = target;

    target.rvApplist = Utils.findRequiredViewAsType(source, R.id.rv_applist, "field 'rvApplist'", RecyclerView.class);
    target.pbApplist = Utils.findRequiredViewAsType(source, R.id.pb_applist, "field 'pbApplist'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AppListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvApplist = null;
    target.pbApplist = null;
  }
}
