/*
 * Assigns the type, number and index text views of a contact detail row to ContactDetailsAdapter's
 * view holder fields, and clears them in unbind.
 */
package com.brateren.sia.UI.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brateren.sia.R;

import butterknife.internal.Utils;

public class ContactDetailsAdapter$ContactDetailsViewHolder_ViewBinding implements Unbinder {
    public ContactDetailsAdapter.ContactDetailsViewHolder target;

    /**
     * Construction fails if any of the three ids is missing from the row or is not a TextView.
     */
    public ContactDetailsAdapter$ContactDetailsViewHolder_ViewBinding(ContactDetailsAdapter.ContactDetailsViewHolder target, View source) {
        this.target = target;

        target.tvContactDetailsType = Utils.findRequiredViewAsType(source, R.id.tv_contact_details_type, "field 'tvContactDetailsType'", TextView.class);
        target.tvContactDetailsNumber = Utils.findRequiredViewAsType(source, R.id.tv_contact_details_number, "field 'tvContactDetailsNumber'", TextView.class);
        target.tvContactDetailsTypeNumber = Utils.findRequiredViewAsType(source, R.id.tv_contact_details_type_number, "field 'tvContactDetailsTypeNumber'", TextView.class);
    }

    @Override
    public void unbind() {
        ContactDetailsAdapter.ContactDetailsViewHolder target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContactDetailsType = null;
        target.tvContactDetailsNumber = null;
        target.tvContactDetailsTypeNumber = null;
    }
}
