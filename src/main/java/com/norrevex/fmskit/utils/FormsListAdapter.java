/*
 * Lists FormObject items in rows showing each form's name and description, reusing row views
 * through a holder kept in each row's tag. Its single ItemFilter lower-cases the constraint and
 * splits it into words, builds a new list from mData and publishes it into mFilteredData before
 * refreshing the list. shouldAddToResults accepts every item, so the published list holds all of
 * mData in its original order.
 */
package com.norrevex.fmskit.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevex.fmskit.R;
import com.norrevex.fmskit.models.FormObject;

import java.util.ArrayList;
import java.util.List;

public class FormsListAdapter extends CustomListAdapter<FormObject> {
    /**
     * One filter instance, shared by every getFilter() call.
     */
    protected ItemFilter mFilter = new ItemFilter();

    public FormsListAdapter(List<FormObject> data, Context context) {
        super(data, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CellViewHolder holder = null;
        FormObject formObject = getItem(position);
        // Inflates and looks up child views only for new rows; a recycled row gets its holder back
        // from the tag, which skips repeated findViewById calls.
        if (convertView == null) {
            holder = new CellViewHolder();
            convertView = mInflater.inflate(R.layout.fms_list_item_layout, null);
            holder.nameTextView =  (TextView) convertView.findViewById(R.id.nameTextView);
            holder.descriptionTextView =  (TextView) convertView.findViewById(R.id.descriptionTextView);
            holder.chevronImageView = (ImageView) convertView.findViewById(R.id.chevronImageView);
            convertView.setTag(holder);
        } else {
            holder = (CellViewHolder) convertView.getTag();
        }

        holder.nameTextView.setText(formObject.getName());
        holder.descriptionTextView.setText(formObject.getDescription());

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The constraint must be non-null. It is lower-cased and split on single spaces, so
            // "Gift Aid" becomes ["gift", "aid"].
            String filterString = constraint.toString().toLowerCase();
            String[] filterWords = filterString.split(" ");
            FilterResults results = new FilterResults();

            // Filter runs this method on a background thread, reading the adapter's mData from
            // there.
            final List<FormObject> list = mData;
            int count = list.size();
            final ArrayList<FormObject> nlist = new ArrayList<FormObject>(count);

            for (int i = 0; i < count; i++) {
                // Each form name must be non-null; it is lower-cased to match the lower-cased
                // words.
                String filteredString = list.get(i).getName().toLowerCase();
                if (shouldAddToResults(filteredString, filterWords)) {
                    nlist.add(list.get(i));
                }
            }
            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        /**
         * Returns true for every item, whatever the words are.
         */
        private boolean shouldAddToResults(String itemName, String[]splitStrings){
            return true;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread and replaces mFilteredData with the new list before the views
            // are refreshed.
            mFilteredData = (ArrayList<FormObject>) results.values;
            notifyDataSetChanged();
        }
    }

    /** The views of one form row, kept in the row's tag. */
    static class CellViewHolder {
        TextView nameTextView;
        TextView descriptionTextView;
        ImageView chevronImageView;
    }
}
