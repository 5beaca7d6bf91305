/*
 * Shows a fixed list of general voice commands with their descriptions. onViewCreated empties the
 * commands list, refills it through addCommands and hands it to a new AppComListAdapter on the
 * bound RecyclerView.
 */
package com.brateren.sia.UI.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brateren.sia.Pojo.AppSpecificCommands;
import com.brateren.sia.R;
import com.brateren.sia.UI.Adapter.AppComListAdapter;

import java.util.ArrayList;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class GeneralCommandsFragment extends Fragment {

    @BindView(R.id.rv_general_commands_list) public RecyclerView rvGeneralCommandsList;
    public Unbinder unbinder;
    public AppComListAdapter adapter;
    /**
     * Created with the fragment and kept when only the view is recreated, unlike the bound views,
     * which is why onViewCreated clears it first.
     */
    public ArrayList<AppSpecificCommands> commands = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_general_commands, container, false);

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
        // Without the clear, a recreated view would append the four commands again and show eight
        // rows.
        if (!commands.isEmpty()){
            commands.clear();
        }
        addCommands();

        adapter = new AppComListAdapter(commands);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvGeneralCommandsList.setLayoutManager(linearLayoutManager);
        rvGeneralCommandsList.setItemAnimator(new DefaultItemAnimator());
        rvGeneralCommandsList.setAdapter(adapter);
    }

    /**
     * Appends four entries, so callers must clear commands first to avoid duplicates.
     */
    public final void addCommands(){
        commands.add(new AppSpecificCommands("Hi SIA", "It is hotword command to start speech recognition without tapping on floating widget."));
        commands.add(new AppSpecificCommands("Start/Open", "Used to start any app on device."));
        commands.add(new AppSpecificCommands("Stop", "Stops command in process from further execution."));
        commands.add(new AppSpecificCommands("Good bye", "Used to close app."));
    }
}
