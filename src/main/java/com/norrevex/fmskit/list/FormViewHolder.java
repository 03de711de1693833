/*
 * Holds the views of one form card and the PreviewForm bound to it, all found once by id in the
 * constructor. It also builds two fixed layout params, which setLeftMargin and setRightMargin swap
 * onto the whole item view to give the card different side margins.
 */
package com.norrevex.fmskit.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norrevex.fmskit.R;
import com.norrevex.fmskit.models.PreviewForm;

public class FormViewHolder extends RecyclerView.ViewHolder {
    final View mView;
    final ViewGroup mItemBannerWrapper;
    final TextView mFeaturedTypeView;
    final TextView mTitleView;
    final TextView mDateView;
    final LinearLayout mTextLayout;
    final CardView mBannerCardView;
    final ImageView mImageView;
    final CardView mNoBannerCardView;
    final ImageButton mShareImageButton;
    final TextView mShareText;
    final TextView mDetailsButton;
    /**
     * Not final and not set here, so it stays null until a caller assigns it.
     */
    PreviewForm mItem;
    private final LinearLayout.LayoutParams leftMarginParams;
    private final LinearLayout.LayoutParams rightMarginParams;

    public FormViewHolder(View itemView) {
        super(itemView);
        mView = itemView;
        mItemBannerWrapper = itemView.findViewById(R.id.itemBannerWrapper);
        mFeaturedTypeView = itemView.findViewById(R.id.itemTypeTextView);

        mTitleView = itemView.findViewById(R.id.titleTextView);
        mDateView = itemView.findViewById(R.id.sinceDateTextView);

        mBannerCardView = itemView.findViewById(R.id.bannerCardView);
        mImageView = itemView.findViewById(R.id.bannerImageView);
        mNoBannerCardView = itemView.findViewById(R.id.noBannerCardView);

        mShareImageButton = itemView.findViewById(R.id.shareItemImageButton);
        mShareText = itemView.findViewById(R.id.shareTextView);
        mDetailsButton = itemView.findViewById(R.id.details);
        mTextLayout = itemView.findViewById(R.id.textLayout);
        // Width fills the parent and height wraps the content. setMargins takes pixels, so the
        // left variant gives 6 px left and 14 px right, and the right variant gives 16 px left and
        // 6 px right.
        leftMarginParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftMarginParams.setMargins(6, 0, 14, 0);
        rightMarginParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightMarginParams.setMargins(16, 0, 6, 0);
    }

    /**
     * Each holder reuses its own two params objects, so repeated calls allocate nothing and the
     * last call decides the margins.
     */
    void setLeftMargin() {
        mView.setLayoutParams(leftMarginParams);
    }

    void setRightMargin() {
        mView.setLayoutParams(rightMarginParams);
    }

    @Override
    public String toString() {
        return super.toString() + " '" + mTitleView.getText() + "'";
    }
}
