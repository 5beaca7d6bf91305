/*
 * Binds a recent-command row holder's two text views to the views found by id in the row layout,
 * and clears them again on unbind. unbind nulls both fields and the stored holder, so a second
 * unbind throws instead of running twice.
 */
package com.brateren.sia.UI.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brateren.sia.R;

import butterknife.internal.Utils;

public class RecentCommandAdapter$RecentCommandVH_ViewBinding implements Unbinder {
  public RecentCommandAdapter.RecentCommandVH target;

  public RecentCommandAdapter$RecentCommandVH_ViewBinding(
      RecentCommandAdapter.RecentCommandVH target, View source) {
    this.target = target;

    target.tvCommandItemView = Utils.findRequiredViewAsType(source, R.id.tv_command_itemView, "field 'tvCommandItemView'", TextView.class);
    target.tvTimeItemView = Utils.findRequiredViewAsType(source, R.id.tv_time_itemView, "field 'tvTimeItemView'", TextView.class);
  }

  @Override
  public void unbind() {
    RecentCommandAdapter.RecentCommandVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommandItemView = null;
    target.tvTimeItemView = null;
  }
}
