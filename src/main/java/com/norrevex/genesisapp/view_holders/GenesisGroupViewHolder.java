/*
 * Holds the root view of a group row and paints its background from the appearance provider.
 * setGroup accepts a GroupItem but changes no view.
 */
package com.norrevex.genesisapp.view_holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norrevex.genesisapp.interfaces.IAppearanceProvider;

import mb.android.kits.sccrm.groups.GroupItem;

public class GenesisGroupViewHolder extends RecyclerView.ViewHolder {

	public final View mContainer;

	public GenesisGroupViewHolder(View view, IAppearanceProvider appearanceProvider) {
		super(view);
		mContainer = view;
		mContainer.setBackgroundColor(appearanceProvider.getBackgroundColor());
	}

	public void setGroup(GroupItem group) {
	}
}
