/*
 * Shows a numbered list of names, each row holding the name and its 1-based index, and reports
 * taps by position. The constructor copies the names, so the adapter's list is independent of the
 * caller's. The listener set through setListener receives the 0-based adapter position of the
 * tapped row.
 */
package com.brateren.sia.UI.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brateren.sia.R;

import java.util.ArrayList;
import java.util.List;

public class FoundContactAdapter extends RecyclerView.Adapter<FoundContactAdapter.FoundContactViewHolder> {

    public List<String> names;
    public OnFoundContactClickListener listener;

    public FoundContactAdapter(List<String> names){
        this.names = new ArrayList<>();
        this.names.addAll(names);
    }

    @Override
    public FoundContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.found_contact_itemview, parent, false);

        return new FoundContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FoundContactViewHolder holder, int position) {
        holder.tvFoundContactName.setText(this.names.get(position));
        // Example: the name at position 0 is labelled "1", so each label is one more than the
        // position passed to onItemClick.
        holder.tvFoundContactNumber.setText(String.valueOf(position + 1));
    }

    public void setListener(OnFoundContactClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.names.size();
    }

    public class FoundContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_found_contact_name)
        public TextView tvFoundContactName;
        @BindView(R.id.tv_found_contact_number)
        public TextView tvFoundContactNumber;

        public FoundContactViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            // Taps are dropped while no listener is set.
            if (listener != null)
                listener.onItemClick(this.getAdapterPosition());
        }
    }

    /**
     * Callback for row taps. pos is 0-based and indexes the adapter's own copy of the names, in
     * their original order.
     */
    public interface OnFoundContactClickListener {
        void onItemClick(int pos);
    }
}
