/*
 * A base list adapter whose count and items come from mFilteredData, while mData keeps the
 * unfiltered list. The data constructor points both at the same List object, so they remain one
 * list until mFilteredData is reassigned.
 */
package com.norrevex.fmskit.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.norrevex.fmskit.interfaces.OnFragmentAppearanceProvider;

import java.util.ArrayList;
import java.util.List;

public class CustomListAdapter<FMSKitObjectInterface> extends BaseAdapter implements Filterable {

	protected List<FMSKitObjectInterface> mData = new ArrayList<>();
	protected List<FMSKitObjectInterface> mFilteredData = new ArrayList<>();
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected OnFragmentAppearanceProvider mAppearanceProvider;

	public CustomListAdapter() {

	}

	public CustomListAdapter(List<FMSKitObjectInterface> data, Context context) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mData = data;
		// Aliases mData, so adding to or removing from either list changes both, along with
		// getCount.
		mFilteredData = data;
		mContext = context;

		// mAppearanceProvider is set only when the Context implements the interface; otherwise it
		// stays null.
		if (mContext instanceof OnFragmentAppearanceProvider) {
			mAppearanceProvider = (OnFragmentAppearanceProvider) mContext;
		}
	}

	@Override
	public int getCount() {
		return mFilteredData.size();
	}

	@Override
	public FMSKitObjectInterface getItem(int position) {
		return mFilteredData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row's position in the filtered list, so the same item gets a different id
		// when filtering shifts rows.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}


	@Override
	public Filter getFilter() {
		return null;
	}

}
