/*
 * Assigns the name and index text views of a found-contact row to FoundContactAdapter's view
 * holder fields, and clears them in unbind.
 */
package com.brateren.sia.UI.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brateren.sia.R;

import butterknife.internal.Utils;

public class FoundContactAdapter$FoundContactViewHolder_ViewBinding implements Unbinder {
    public FoundContactAdapter.FoundContactViewHolder target;

    /**
     * Both ids must exist in the row as TextViews, or the holder cannot be built.
     */
    public FoundContactAdapter$FoundContactViewHolder_ViewBinding(FoundContactAdapter.FoundContactViewHolder target, View source) {
        this.target = target;

        target.tvFoundContactName = Utils.findRequiredViewAsType(source, R.id.tv_found_contact_name, "field 'tvFoundContactName'", TextView.class);
        target.tvFoundContactNumber = Utils.findRequiredViewAsType(source, R.id.tv_found_contact_number, "field 'tvFoundContactNumber'", TextView.class);
    }

    @Override
    public void unbind() {
        FoundContactAdapter.FoundContactViewHolder target = this.target;
        // Nulling target first makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFoundContactName = null;
        target.tvFoundContactNumber = null;
    }
}
