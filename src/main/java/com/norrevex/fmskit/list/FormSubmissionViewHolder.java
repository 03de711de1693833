/*
 * Holds the views of one submission row and the SubmissionObject bound to it. The views are looked
 * up once by id from the item view, and the share button is hidden when the layout has one.
 */
package com.norrevex.fmskit.list;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norrevex.fmskit.R;
import com.norrevex.fmskit.models.SubmissionObject;

public class FormSubmissionViewHolder extends RecyclerView.ViewHolder {
    final View mView;
    final TextView mTitleView;
    final TextView mDescriptionView;
    final CardView mBannerCardView;
    final ImageView mImageView;
    final CardView mNoBannerCardView;
    /**
     * Not final and not set in the constructor, so it stays null until a caller assigns it.
     */
    SubmissionObject mItem;

    public FormSubmissionViewHolder(View itemView) {
        super(itemView);
        mView = itemView;
        mTitleView = itemView.findViewById(R.id.titleTextView);
        mDescriptionView = itemView.findViewById(R.id.sinceDateTextView);

        mBannerCardView = itemView.findViewById(R.id.bannerCardView);
        mImageView = itemView.findViewById(R.id.bannerImageView);
        mNoBannerCardView = itemView.findViewById(R.id.noBannerCardView);

        // The null check lets layouts without a share button pass through without a crash.
        ImageButton mShareImageButton = itemView.findViewById(R.id.shareItemImageButton);
        if (mShareImageButton != null) {
            mShareImageButton.setVisibility(View.GONE);
        }
    }
    @Override
    public String toString() {
        return super.toString() + " '" + mTitleView.getText() + "'";
    }
}
