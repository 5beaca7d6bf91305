/*
 * Shows a numbered list of contact details, each row with a type, a phone number and its 1-based
 * position, and reports taps by position. The constructor copies the given list, so later changes
 * by the caller are not seen. A tap reaches the listener set through setListener, if any, with the
 * row's adapter position.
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

import com.brateren.sia.Pojo.ContactDetailsPojo;
import com.brateren.sia.R;

import java.util.ArrayList;
import java.util.List;

public class ContactDetailsAdapter extends RecyclerView.Adapter<ContactDetailsAdapter.ContactDetailsViewHolder> {

    public List<ContactDetailsPojo> contacts;
    public OnContactDetailsClickListener listener;

    public ContactDetailsAdapter(List<ContactDetailsPojo> contactDetailsPojos) {
        this.contacts = new ArrayList<>();
        this.contacts.addAll(contactDetailsPojos);
    }

    @Override
    public ContactDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.contact_detail_itemview, parent, false);

        return new ContactDetailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactDetailsViewHolder holder, int position) {
        holder.tvContactDetailsType.setText(this.contacts.get(position).getType());
        // Spaces are removed and the rest trimmed, so "98 76 54" is shown as "987654". getNumber()
        // must not return null.
        holder.tvContactDetailsNumber.setText(this.contacts.get(position).getNumber().replace(" ", "").trim());
        // Rows are numbered from 1, so position 0 shows "1". The click callback passes the 0-based
        // position, so the row labelled 3 reports 2.
        holder.tvContactDetailsTypeNumber.setText(String.valueOf(position+1));
    }

    public void setListener(OnContactDetailsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.contacts.size();
    }

    public class ContactDetailsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_contact_details_type)
        public TextView tvContactDetailsType;
        @BindView(R.id.tv_contact_details_number)
        public TextView tvContactDetailsNumber;
        @BindView(R.id.tv_contact_details_type_number)
        public TextView tvContactDetailsTypeNumber;

        public ContactDetailsViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps do nothing.
            if (listener != null)
                listener.onItemClick(getAdapterPosition());
        }
    }

    public interface OnContactDetailsClickListener {
        void onItemClick(int position);
    }
}
