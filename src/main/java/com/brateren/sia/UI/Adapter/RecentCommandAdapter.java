package com.brateren.sia.UI.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brateren.sia.R;

import java.util.List;

import unnamed.RecentCommand;

/**
 * Shows each RecentCommand as one row with its command text and its time, the time rendered
 * through toString().
 */
public class RecentCommandAdapter extends RecyclerView.Adapter<RecentCommandAdapter.RecentCommandVH> {
    /**
     * The caller's list is kept by reference, not copied, so later changes show only once the
     * adapter is notified.
     */
    public List<RecentCommand> items;
    public RecentCommandAdapter(List<RecentCommand> items) {
        this.items=items;
    }

    /**
     * View holder for a recent command item.
     */
    public class RecentCommandVH extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_command_itemView)
        public TextView tvCommandItemView;
        @BindView(R.id.tv_time_itemView)
        public TextView tvTimeItemView;

        public RecentCommandVH(View itemView) {
            super(itemView);
            // Fills both TextView fields from itemView; until this returns they are still null.
            ButterKnife.bind(this,itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecentCommandVH holder, int position) {
        // Here It set the text View item from the created element data.
        RecentCommand item = items.get(position);
        holder.tvCommandItemView.setText(item.getCommand());
        // getTime() must return non-null here, or toString() throws while binding the row.
        holder.tvTimeItemView.setText(item.getTime().toString());
    }

    @Override
    public RecentCommandVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the item layout and creates its view holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_commands, parent, false);
        return new RecentCommandVH(view);
    }

    @Override
    public int getItemCount() {
        //to determine the number of items created, specifies the number of elements to be displayed
        return items.size();
    }

}
