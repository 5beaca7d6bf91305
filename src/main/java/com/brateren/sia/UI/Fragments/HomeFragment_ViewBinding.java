package com.brateren.sia.UI.Fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brateren.sia.R;

/**
 * Fills the recent-command list, its refresh layout and its placeholder from the fragment's layout.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.rvRecentCommands = Utils.findRequiredViewAsType(source, R.id.rv_recent_commands, "field 'rvRecentCommands'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.lvRecentCommandListBack = Utils.findRequiredViewAsType(source, R.id.lv_recent_command_list_back, "field 'lvRecentCommandListBack'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecentCommands = null;
    target.swipeRefresh = null;
    target.lvRecentCommandListBack = null;
  }
}
