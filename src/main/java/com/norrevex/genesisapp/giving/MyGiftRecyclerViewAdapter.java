/*
 * Shows Gift items in a RecyclerView, one gift_list_item_simple row per gift, each bound through a
 * GiftHolder that shares the appearance provider. setGifts swaps in a new list and refreshes every
 * row.
 */
package com.norrevex.genesisapp.giving;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.interfaces.IAppearanceProvider;
import com.norrevex.genesisapp.models.login.Gift;
import com.norrevex.genesisapp.view_holders.GiftHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Gift}.
 */
public class MyGiftRecyclerViewAdapter extends RecyclerView.Adapter<GiftHolder> {

    private List<Gift> mGifts;
	private final IAppearanceProvider mAppearanceProvider;

	public MyGiftRecyclerViewAdapter(IAppearanceProvider appearanceProvider) {
		mAppearanceProvider = appearanceProvider;
		// Starts empty, so getItemCount returns 0 before any gifts arrive.
		mGifts = new ArrayList<>();
    }

    public void setGifts(List<Gift> gifts) {
	    // Keeps the caller's list itself, not a copy. The list must not be null, because
	    // getItemCount calls size on it.
	    mGifts = gifts;
	    notifyDataSetChanged();
    }

	@Override
	public GiftHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.gift_list_item_simple, viewGroup, false);
		return new GiftHolder(view, mAppearanceProvider, true);
	}

	@Override
	public void onBindViewHolder(GiftHolder giftHolder, int position) {
		giftHolder.bind(position, mGifts.get(position));
	}

	@Override
    public int getItemCount() {
        return mGifts.size();
    }
}
