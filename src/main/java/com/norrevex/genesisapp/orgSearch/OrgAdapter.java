/*
 * Shows church search results as rows in a RecyclerView and opens a detail screen when a row is
 * tapped. setOrgs swaps in the list that onBindViewHolder and getItemCount read. Each ViewHolder
 * fills its views from one ChurchSearchResponse and reports taps back to the adapter through the
 * ItemClickListener it received at creation. onItemClick checks the position, copies the chosen
 * entry's fields into Intent extras and starts OrgSelectedResultActivity with a shared-element
 * transition for the name and logo views.
 */
package com.norrevex.genesisapp.orgSearch;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.norrevex.genesisapp.helpers.ItemClickListener;
import com.norrevex.genesisapp.services.handlers.ChurchSearchResponse;
import com.norrevex.genesisapp.streaming.StreamingHandler;
import com.norrevex.genesisapp.utils.ImageLoaderUtil;
import com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R;

import java.util.ArrayList;
import java.util.List;

public class OrgAdapter extends RecyclerView.Adapter<OrgAdapter.ViewHolder> implements ItemClickListener {
    private static final String TAG = OrgAdapter.class.getName();

    /**
     * Starts empty, so getItemCount returns 0 until setOrgs is called; setOrgs replaces the
     * reference, and the caller must still call notifyDataSetChanged, as
     * OrgResultsActivity.dataReceived does.
     */
    private List<ChurchSearchResponse> orgs = new ArrayList<>();
    private Activity parent;

    private OrgAdapter() {
    }

    /**
     * The Activity is used for the error toast, for finishing on a bad position, and as the source
     * of the scene transition and startActivity.
     */
    public OrgAdapter(Activity parent) {
        this();
        this.parent = parent;
    }

    public void setOrgs(List<ChurchSearchResponse> orgs) {
        this.orgs = orgs;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing this adapter
        // as the listener routes every row tap to onItemClick.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(com.norrevex.genesisapp.R.layout.list_item_layout_org, parent, false);
        return new ViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChurchSearchResponse response = orgs.get(position);
        holder.bind(response);
    }

    @Override
    public int getItemCount() {
        return orgs.size();
    }

    @Override
    public void onItemClick(View view, int position) {
        // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while an item has no current
        // position, and a list swapped after layout can make the index too large; either case
        // shows a toast and finishes the activity instead of reading the list.
        if (position < 0 || position >= orgs.size()) {
            Toast.makeText(parent, "Error: please try again", Toast.LENGTH_LONG).show();
            parent.finish();
            return;
        }

        ChurchSearchResponse response = orgs.get(position);
        Log.d(TAG,response.churchName);

        Intent intent = new Intent(view.getContext(), OrgSelectedResultActivity.class);
        // churchId is sent twice, under "oid" and under "CHURCH_ID", so a reader of either key
        // gets the same value.
        intent.putExtra("oid", response.churchId);
        intent.putExtra("CHURCH_NAME", response.churchName);
        intent.putExtra("CHURCH_IMAGE", response.logoUrl);
        intent.putExtra("CHURCH_ADDRESS", response.getFullAddress());
        intent.putExtra("CHURCH_DESCRIPTION", response.projectDescription);
        intent.putExtra("CHURCH_LAT", response.latitude);
        intent.putExtra("CHURCH_LON", response.longitude);
        intent.putExtra("CHURCH_ID", response.churchId);
        intent.putExtra("CHURCH_ORGANIZATION_ID", response.organizationId);

        StreamingHandler.getInstance().checkFeatureFlags();

        // The tapped row's name and logo views are paired with the transition names "churchname"
        // and "churchimage" so the scene transition can animate them into the launched activity.
        Pair<View, String> p1 = Pair.create(view.findViewById(R.id.churchName), "churchname");
        Pair<View, String> p2 = Pair.create(view.findViewById(R.id.churchImage), "churchimage");
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(parent, p1, p2);
        parent.startActivity(intent, options.toBundle());

    }

    @Override
    public boolean onItemLongPress(View view, int position) {
        // Returning false reports the long press as not consumed.
        return false;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        final TextView churchName;
        final TextView churchAddress;
        final TextView churchDescription;
        final ImageView churchImage;
        final ItemClickListener mClickListener;

        public ViewHolder(View itemView, ItemClickListener clickListener){
            super(itemView);
            churchName = itemView.findViewById(R.id.churchName);
            churchImage = itemView.findViewById(R.id.churchImage);
            churchAddress = itemView.findViewById(com.norrevex.genesisapp.R.id.churchAddress);
            churchDescription = itemView.findViewById(com.norrevex.genesisapp.R.id.churchDescription);
            mClickListener = clickListener;
            itemView.setOnClickListener(this);
        }

        public void bind(ChurchSearchResponse response){
            churchName.setText(response.churchName);
            churchAddress.setText(response.getFullAddress());
            // Line breaks are removed so the description reads as one line; for example
            // "First\r\nSecond" becomes "FirstSecond".
            churchDescription.setText(response.projectDescription.replace("\n","").replace("\r",""));
            ImageLoaderUtil.INSTANCE.loadImageIntoView(response.logoUrl, churchImage, response.churchName);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time, so it can be -1; onItemClick handles that case.
            mClickListener.onItemClick(view, getAdapterPosition());
        }
    }
}
