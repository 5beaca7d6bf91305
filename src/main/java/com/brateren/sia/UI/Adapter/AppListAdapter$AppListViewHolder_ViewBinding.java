/*
 * Assigns the icon, the name and the two status icons of an app list row to AppListAdapter's view
 * holder fields, and clears them in unbind.
 */
package com.brateren.sia.UI.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brateren.sia.R;

import butterknife.internal.Utils;

public class AppListAdapter$AppListViewHolder_ViewBinding implements Unbinder {
    public AppListAdapter.AppListViewHolder target;

    /**
     * Each required id must be present in the row with the expected type, or building the holder
     * fails.
     */
    public AppListAdapter$AppListViewHolder_ViewBinding(AppListAdapter.AppListViewHolder target, View source) {
        this.target = target;

        target.appIcon = Utils.findRequiredViewAsType(source, R.id.iv_applist_item, "field 'appIcon'", ImageView.class);
        target.appName = Utils.findRequiredViewAsType(source, R.id.tv_applist_item, "field 'appName'", TextView.class);
        target.ivCheckApplist = Utils.findRequiredViewAsType(source, R.id.iv_check_applist, "field 'ivCheckApplist'", ImageView.class);
        target.ivCrossApplist = Utils.findRequiredViewAsType(source, R.id.iv_cross_applist, "field 'ivCrossApplist'", ImageView.class);
    }

    @Override
    public void unbind() {
        AppListAdapter.AppListViewHolder target = this.target;
        // Clearing target first means a repeated unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appIcon = null;
        target.appName = null;
        target.ivCheckApplist = null;
        target.ivCrossApplist = null;
    }
}
