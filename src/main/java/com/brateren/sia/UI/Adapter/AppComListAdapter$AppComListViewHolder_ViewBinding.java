/*
 * Assigns the four views of an app command row to the fields of AppComListAdapter's view holder,
 * and clears them again in unbind.
 */
package com.brateren.sia.UI.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brateren.sia.R;
import com.silencedut.expandablelayout.ExpandableLayout;

import butterknife.internal.Utils;

public class AppComListAdapter$AppComListViewHolder_ViewBinding implements Unbinder {
    public AppComListAdapter.AppComListViewHolder target;

    /**
     * Each lookup requires its id to exist in the row and to match the field type. A missing or
     * mismatched view fails here, when the holder is built, rather than later when it is bound.
     */
    public AppComListAdapter$AppComListViewHolder_ViewBinding(AppComListAdapter.AppComListViewHolder target, View source) {
        this.target = target;

        target.tvCommandComList = Utils.findRequiredViewAsType(source, R.id.tv_command_comList, "field 'tvCommandComList'", TextView.class);
        target.tvComDescComList = Utils.findRequiredViewAsType(source, R.id.tv_comDesc_comList, "field 'tvComDescComList'", TextView.class);
        target.ivExpandComList = Utils.findRequiredViewAsType(source, R.id.iv_expand_comList, "field 'ivExpandComList'", ImageView.class);
        target.expandLayoutComList = Utils.findRequiredViewAsType(source, R.id.expandLayout_comList, "field 'expandLayoutComList'", ExpandableLayout.class);
    }

    @Override
    public void unbind() {
        AppComListAdapter.AppComListViewHolder target = this.target;
        // Nulling target first makes any second unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCommandComList = null;
        target.tvComDescComList = null;
        target.ivExpandComList = null;
        target.expandLayoutComList = null;
    }
}
