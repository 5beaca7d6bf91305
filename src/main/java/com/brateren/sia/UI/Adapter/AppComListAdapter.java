/*
 * Shows a list of app-specific commands in a RecyclerView, each row holding the command text and
 * its description. The adapter keeps the list it was given rather than a copy, so the caller and
 * the adapter share it. Each view holder binds its views in its constructor and rotates an arrow
 * icon when the expandable area is tapped.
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

import com.brateren.sia.Pojo.AppSpecificCommands;
import com.brateren.sia.R;
import com.silencedut.expandablelayout.ExpandableLayout;

import java.util.List;

public class AppComListAdapter extends RecyclerView.Adapter<AppComListAdapter.AppComListViewHolder> {

    public List<AppSpecificCommands> commands;

    public AppComListAdapter(List<AppSpecificCommands> commands) {
        this.commands = commands;
    }

    @Override
    public AppComListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.item_app_specific_com, parent, false);

        return new AppComListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppComListViewHolder holder, int position) {
        // Rows are read from the shared list by position, and the item count is that list's size.
        // The list must not shrink without the adapter being told, or a bind could ask for a
        // missing index.
        AppSpecificCommands commands = this.commands.get(position);

        holder.tvCommandComList.setText(commands.getCommand());
        holder.tvComDescComList.setText(commands.getDescription());
    }

    @Override
    public int getItemCount() {
        return commands.size();
    }

    public class AppComListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_command_comList)
        public TextView tvCommandComList;
        @BindView(R.id.tv_comDesc_comList)
        public TextView tvComDescComList;
        @BindView(R.id.iv_expand_comList)
        public ImageView ivExpandComList;
        @BindView(R.id.expandLayout_comList)
        public ExpandableLayout expandLayoutComList;

        /**
         * Per-holder state toggled between 0 and 180 degrees. A first tap animates the arrow to
         * 180 and a second back to 0, each over 250 ms.
         */
        public int rotationAngle = 0;

        public AppComListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // flip the expand arrow each time the layout is tapped
            this.expandLayoutComList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rotationAngle = rotationAngle == 0 ? 180 : 0;
                    ivExpandComList.animate().rotation(rotationAngle).setDuration(250).start();

                }
            });
        }
    }
}
