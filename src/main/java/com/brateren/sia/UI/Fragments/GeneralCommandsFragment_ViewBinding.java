/*
 * Binds GeneralCommandsFragment's RecyclerView field to its layout view by id and type. unbind
 * nulls that field and the target, so a second call throws IllegalStateException.
 */
package com.brateren.sia.UI.Fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brateren.sia.R;

import butterknife.internal.Utils;

public class GeneralCommandsFragment_ViewBinding implements Unbinder {
  public GeneralCommandsFragment target;

  public GeneralCommandsFragment_ViewBinding(GeneralCommandsFragment target, View source) {
    this.target = target;

    target.rvGeneralCommandsList = Utils.findRequiredViewAsType(source, R.id.rv_general_commands_list, "field 'rvGeneralCommandsList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GeneralCommandsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGeneralCommandsList = null;
  }
}
