/*
 * Lists AppInfo entries, each with an icon, a name and a check or cross mark showing whether
 * commands are available, and lets the caller filter to apps with commands. Two lists are kept:
 * allApps holds every entry, and displayedApps holds the rows currently shown, which the
 * RecyclerView reads for binding, counting and clicks. replaceApps refills both lists, applyFilter
 * rebuilds only displayedApps from allApps, and both then refresh the whole list. A row tap
 * reaches the registered listener only for apps with commands available.
 */
package com.brateren.sia.UI.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brateren.sia.Pojo.AppInfo;
import com.brateren.sia.R;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppListViewHolder> {

    public OnAppSelectedListener listener;
    /**
     * Both lists are filled from the constructor's input by addAll, so the caller's list object is
     * not shared. Through this class, displayedApps is either all of allApps or its
     * commands-available subset, in allApps order.
     */
    public List<AppInfo> allApps = new ArrayList<>();
    public List<AppInfo> displayedApps = new ArrayList<>();

    public AppListAdapter(List<AppInfo> apps) {
        this.allApps.addAll(apps);
        this.displayedApps.addAll(apps);
    }

    @Override
    public AppListViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View appRow = layoutInflater.inflate(R.layout.applist_item_view, viewGroup, false);

        return new AppListViewHolder(appRow);
    }

    @Override
    public void onBindViewHolder(AppListViewHolder viewHolder, int position) {
        AppInfo object = this.displayedApps.get(position);

        viewHolder.appIcon.setImageDrawable(object.getIcon());
        viewHolder.appName.setText(object.getAppName());

        // Each row shows exactly one of the two marks. Both branches set both views because
        // recycled rows keep the visibility from their previous item.
        if (object.isCommandsAvailable()) {
            viewHolder.ivCheckApplist.setVisibility(View.VISIBLE);
            viewHolder.ivCrossApplist.setVisibility(View.GONE);
        } else {
            viewHolder.ivCrossApplist.setVisibility(View.VISIBLE);
            viewHolder.ivCheckApplist.setVisibility(View.GONE);
        }

    }

    /**
     * Replaces the data and drops any active filter, since displayedApps is reset to the full new
     * list. apps must not be null.
     */
    public void replaceApps(List<AppInfo> apps) {
        if (this.allApps != null && !this.allApps.isEmpty())
            this.allApps.clear();
        if (this.displayedApps != null && !this.displayedApps.isEmpty())
            this.displayedApps.clear();
        this.allApps.addAll(apps);
        this.displayedApps.addAll(apps);
        notifyDataSetChanged();
    }

    /**
     * Example: with allApps [A with commands, B without, C with], applyFilter(true) shows [A, C]
     * and applyFilter(false) shows [A, B, C]. The filter is not remembered, so a later replaceApps
     * shows everything again.
     */
    public void applyFilter(boolean isCheck) {

        if (this.displayedApps != null && !this.displayedApps.isEmpty()) {
            this.displayedApps.clear();
        }
        // when checked, show only apps that have commands available
        this.displayedApps.addAll(isCheck ? getCommandAvailableApps() : allApps);
        notifyDataSetChanged();
    }

    /**
     * Builds a new list on each call, keeping allApps order. An empty allApps gives an empty list.
     */
    public final List<AppInfo> getCommandAvailableApps() {
        List<AppInfo> appInfoList = new ArrayList<>();

        if (this.allApps != null && !this.allApps.isEmpty()) {
            for (int index = 0; index < this.allApps.size(); index++) {
                AppInfo appInfo = this.allApps.get(index);
                if (appInfo.isCommandsAvailable())
                    appInfoList.add(appInfo);
            }
        }
        return appInfoList;
    }

    public void setListener(OnAppSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return displayedApps.size();
    }

    public interface OnAppSelectedListener {
        void onAppSelected(AppInfo selectedAppInfo);
    }

    public class AppListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_applist_item)
        public ImageView appIcon;
        @BindView(R.id.tv_applist_item)
        public TextView appName;
        @BindView(R.id.iv_check_applist)
        public ImageView ivCheckApplist;
        @BindView(R.id.iv_cross_applist)
        public ImageView ivCrossApplist;

        public AppListViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            // Taps on apps without commands are ignored even when a listener is set. The row's
            // current adapter position picks the app from displayedApps, so the lookup follows the
            // active filter.
            if (listener != null && displayedApps.get(getAdapterPosition()).isCommandsAvailable()) {
                listener.onAppSelected(displayedApps.get(getAdapterPosition()));
            }
        }
    }
}
