/*
 * Shows recently used commands read from AppDatabase, with a placeholder when there are none and
 * pull-to-refresh to reload. loadRecentCommands queries the DAO, chooses between the placeholder
 * and a new RecentCommandAdapter, and then installs the refresh listener. On refresh the listener
 * either updates the existing adapter's list in place or, if no adapter exists yet, calls
 * loadRecentCommands again.
 */
package com.brateren.sia.UI.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brateren.sia.R;
import com.brateren.sia.UI.Adapter.RecentCommandAdapter;
import com.brateren.sia.db.AppDatabase;

import java.util.List;

import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.RecentCommand;

public class HomeFragment extends Fragment {

    @BindView(R.id.rv_recent_commands) public RecyclerView rvRecentCommands;
    @BindView(R.id.swipe_refresh) public SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.lv_recent_command_list_back) public LinearLayout lvRecentCommandListBack;
    public Unbinder unbinder;
    public RecentCommandAdapter recentAdapter;
    /**
     * The same list object the adapter holds; the refresh listener updates it in place.
     */
    public List<RecentCommand> recentCommands;


    @Override
    public View onCreateView(LayoutInflater
                                     inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadRecentCommands();
    }

    /**
     * Called from onViewCreated, and again from a refresh when no adapter exists yet.
     */
    public final void loadRecentCommands() {
        // The adapter holds this same list.
        recentCommands = AppDatabase.getInstance(getContext()).getDao().getAll();
        // With no rows, only the placeholder is shown and no adapter is set. recentAdapter then
        // stays null until a refresh loads the list again.
        if (recentCommands.isEmpty()){
            lvRecentCommandListBack.setVisibility(View.VISIBLE);
        }else {
            lvRecentCommandListBack.setVisibility(View.GONE);
            rvRecentCommands.setVisibility(View.VISIBLE);
            recentAdapter = new RecentCommandAdapter(recentCommands);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rvRecentCommands.setLayoutManager(linearLayoutManager);
            rvRecentCommands.setItemAnimator(new DefaultItemAnimator());
            rvRecentCommands.setAdapter(recentAdapter);
        }
        // Runs on both branches, so the placeholder screen can still be pulled to refresh. Each
        // call replaces the previous listener.
        setupSwipeRefresh();
    }

    public final void setupSwipeRefresh(){
        // Tints the refresh spinner with the app's accent colour.
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                List<RecentCommand> recentCommandList = AppDatabase.getInstance(getContext()).getDao().getAll();
                // Rows are replaced inside the existing list so that the adapter, which holds that
                // list, sees them; with no adapter yet, the list is loaded as on creation. The
                // spinner is stopped on both branches.
                if (recentCommandList != null && recentCommands != null  && recentAdapter != null){
                    recentCommands.clear();
                    recentCommands.addAll(recentCommandList);
                    recentAdapter.notifyDataSetChanged();
                    swipeRefresh.setRefreshing(false);
                }else{
                    loadRecentCommands();
                    swipeRefresh.setRefreshing(false);
                }

            }
        });
    }
}
