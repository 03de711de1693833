/*
 * Renders submissions as rows of one layout, each with a title, a submission date and a banner
 * image. Taps go to an OnSelectSubmissionItemListener, which FormsWithSubmissionsListFragment sets
 * to itself. The context must implement OnFragmentAppearanceProvider, which supplies the text
 * colors.
 */
package com.norrevex.fmskit.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrevex.fmskit.R;
import com.norrevex.fmskit.interfaces.OnFragmentAppearanceProvider;
import com.norrevex.fmskit.interfaces.OnSelectSubmissionItemListener;
import com.norrevex.fmskit.models.SubmissionObject;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Adapter to list submission
 */
public class MyFormSubmissionRecyclerViewAdapter extends RecyclerView.Adapter<FormSubmissionViewHolder> {

    /**
     * Held by reference and never changed here; the fragment builds a new adapter for each fetch
     * instead of updating this one.
     */
    private List<SubmissionObject> mObjectList;
    private final OnSelectSubmissionItemListener mListener;
    private final Context mContext;
    private final OnFragmentAppearanceProvider mAppearanceProvider;

    /**
     * Throws a RuntimeException if the context does not implement OnFragmentAppearanceProvider.
     */
    public MyFormSubmissionRecyclerViewAdapter(List<SubmissionObject> objectList, OnSelectSubmissionItemListener listener, Context context) {
        mObjectList = objectList;
        mListener = listener;
        mContext = context;
        if (context instanceof OnFragmentAppearanceProvider) {
            mAppearanceProvider = (OnFragmentAppearanceProvider) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentAppearanceProvider");
        }
    }

    @Override
    public FormSubmissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fms_form_row_submission_item, parent, false);
        return new FormSubmissionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FormSubmissionViewHolder holder, int position) {
        holder.mItem = mObjectList.get(position);
        holder.mTitleView.setText(holder.mItem.getFormTitle());
        // The description line shows the submission date.
        holder.mDescriptionView.setText(holder.mItem.getSubmissionDate());
        holder.mTitleView.setTextColor(mAppearanceProvider.getPrimaryTextColor());
        holder.mDescriptionView.setTextColor(mAppearanceProvider.getSecondaryTextColor());

        // Both branches hide the no-banner card and show the banner card; they differ only in
        // where the image comes from.
        if(holder.mItem.isHasImageUrl()){
            holder.mNoBannerCardView.setVisibility(View.GONE);
            holder.mBannerCardView.setVisibility(View.VISIBLE);
            // Loads the remote form image into the row.
            Picasso.with(mContext).load(holder.mItem.getFormImageUrl()).into(holder.mImageView);
        }
        else{
            holder.mNoBannerCardView.setVisibility(View.GONE);
            holder.mBannerCardView.setVisibility(View.VISIBLE);
            // Without an image URL, the row shows the bundled placeholder scaled to fit.
            holder.mImageView.setImageResource(R.drawable.placeholder);
            holder.mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // holder.mItem is read when the row is tapped, so a recycled row reports the
                // submission it now shows.
                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListener.onSelectItemPressed(holder.mItem);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is simply the list size; there is no header slot, unlike
        // MyFormRecyclerViewAdapter.
        return mObjectList.size();
    }
}
