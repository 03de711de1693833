/*
 * Binds preview forms into a RecyclerView using one of four layouts: special rows, a featured
 * card, wide rows or narrow grid cells. The two-argument constructor gives a list in which every
 * item is special, while the four-argument one picks wide or narrow from the column count.
 * setValues swaps in the data and an optional featured form; that form sits at position 0 and
 * moves every other item down by one. While binding, banner images load through Picasso into a
 * Target kept in the image view's tag, so a recycled holder can cancel its old load. Narrow cells
 * also recolor their text area from a Palette swatch of the loaded bitmap, and taps on an item or
 * its share controls go to the OnSelectItemListener.
 */
package com.norrevex.fmskit.list;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.norrevex.fmskit.R;
import com.norrevex.fmskit.interfaces.OnFragmentAppearanceProvider;
import com.norrevex.fmskit.interfaces.OnSelectItemListener;
import com.norrevex.fmskit.models.PreviewForm;
import com.norrevex.fmskit.utils.KitUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class MyFormRecyclerViewAdapter extends RecyclerView.Adapter<FormViewHolder> {
    /**
     * 1 gives wide rows; any other value gives narrow cells; 2 also picks the grid variant of the
     * featured layout.
     */
    private int mColumnCount = 2;
    /**
     * Label text shown on the featured item.
     */
    private String mFeaturedType;
    /**
     * Set by setValues to whether a featured form was supplied; it is the only thing that makes
     * position 0 the Featured type.
     */
    private boolean mShowFeaturedForm;
    /**
     * When true, every position is Special, whatever the other flags are.
     */
    private boolean mShowSpecialForm;
    private final OnSelectItemListener mListener;
    private final OnFragmentAppearanceProvider mAppearanceProvider;
    /**
     * When non-null, it adds one to the item count and is bound at position 0.
     */
    private PreviewForm mFeaturedForm;
    /**
     * setValues keeps the caller's list as it is rather than copying it.
     */
    private List<PreviewForm> mValues;
    private Context mContext;


    /**
     * Each constant's ordinal is the int view type passed between getItemViewType,
     * onCreateViewHolder and onBindViewHolder.
     */
    public enum ViewType {Special, Featured, Wide, Narrow}

    /**
     * The context must implement OnFragmentAppearanceProvider or a RuntimeException is thrown;
     * every color applied while binding comes from it.
     */
    public MyFormRecyclerViewAdapter(int columnCount, String featuredType, OnSelectItemListener listener, Context context) {
        mContext = context;
        mColumnCount = columnCount;
        mShowSpecialForm = false;
        mFeaturedType = featuredType;
        mListener = listener;
        mValues = new ArrayList<>();

        if (context instanceof OnFragmentAppearanceProvider) {
            mAppearanceProvider = (OnFragmentAppearanceProvider) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentAppearanceProvider");
        }

    }

    /**
     * Special mode: one column, every item Special, and the label fixed to "Special".
     */
    public MyFormRecyclerViewAdapter(OnSelectItemListener listener, Context context) {
        mContext = context;
        mColumnCount = 1;
        mFeaturedForm = null;
        mShowFeaturedForm = false;
        mShowSpecialForm = true;
        mFeaturedType = "Special";
        mListener = listener;
        mValues = new ArrayList<>();
        if (context instanceof OnFragmentAppearanceProvider) {
            mAppearanceProvider = (OnFragmentAppearanceProvider) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentAppearanceProvider");
        }
    }

    public void setValues(List<PreviewForm> values, PreviewForm featuredForm) {
        mValues = values;
        mFeaturedForm = featuredForm;
        mShowFeaturedForm = mFeaturedForm != null;
        // Rebinds every visible item, since the featured form can shift all positions by one.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Precedence is Special, then Featured at position 0, then Wide or Narrow from the column
        // count.
        if (mShowSpecialForm) {
            return ViewType.Special.ordinal();
        }
        if (mShowFeaturedForm && position == 0) {
            return ViewType.Featured.ordinal();
        }
        if (mColumnCount == 1) {
            return ViewType.Wide.ordinal();
        }
        return ViewType.Narrow.ordinal();
    }

    @Override
    public FormViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Narrow is the default layout, used when none of the branches below match.
        int viewId = R.layout.fms_form_grid_item;
        if (viewType == ViewType.Wide.ordinal()) {
            viewId = R.layout.fms_form_row_item;
        } else if (viewType == ViewType.Featured.ordinal()) {
            viewId = mColumnCount == 2 ? R.layout.fms_form_featured_grid_item : R.layout.fms_form_featured_item;
        } else if (viewType == ViewType.Special.ordinal()) {
            viewId = R.layout.fms_special_form_list_item;
        }

        final View view = LayoutInflater.from(parent.getContext())
                .inflate(viewId, parent, false);

        return new FormViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FormViewHolder holder, final int position) {
        // The type is worked out again here because onBindViewHolder gets only the position.
        final int viewType = getItemViewType(position);
        boolean narrow = viewType == ViewType.Narrow.ordinal();

        if (viewType == ViewType.Featured.ordinal()) {
            holder.mItem = mFeaturedForm;
            holder.mFeaturedTypeView.setText(mFeaturedType);
            holder.mFeaturedTypeView.setTextColor(mAppearanceProvider.getColorAccent());
        } else if (mFeaturedForm != null && position == 0) {
            holder.mItem = mFeaturedForm;
        } else {
            // Skips the featured slot: with a featured form, position 3 reads mValues[2]; without
            // one it reads mValues[3].
            int dataIndex = mFeaturedForm != null && position > 0 ? position - 1 : position;
            holder.mItem = mValues.get(dataIndex);
        }

        holder.mTitleView.setText(holder.mItem.getName());
        holder.mDateView.setText(holder.mItem.getEventDateString());

        // An empty date string hides the date view entirely.
        if(holder.mDateView.getText().length() > 0)
            holder.mDateView.setVisibility(View.VISIBLE);
        else
            holder.mDateView.setVisibility(View.GONE);

        holder.mTitleView.setTextColor(mAppearanceProvider.getPrimaryTextColor());
        holder.mDateView.setTextColor(mAppearanceProvider.getSecondaryTextColor());
        // Only some holders have these views, hence the null checks.
        if (holder.mDetailsButton != null) {
            holder.mDetailsButton.setTextColor(mAppearanceProvider.getColorAction());
        }
        if (holder.mShareText != null) {
            holder.mShareText.setTextColor(mAppearanceProvider.getColorAction());
        }
        // Cancels the load started for the item this holder showed before, so a late bitmap cannot
        // land in the recycled view.
        Object oldTarget = holder.mImageView.getTag();
        if (oldTarget instanceof Target) {
            Picasso.with(mContext).cancelRequest((Target) oldTarget);
        }
        if (!TextUtils.isEmpty(holder.mItem.getImageUrl())) {
            if (holder.mNoBannerCardView != null) {
                holder.mNoBannerCardView.setVisibility(View.GONE);
            }
            if (holder.mItemBannerWrapper != null) {
                holder.mItemBannerWrapper.setVisibility(View.VISIBLE);
            }
            holder.mBannerCardView.setVisibility(View.VISIBLE);
            holder.mBannerCardView.setCardBackgroundColor(mAppearanceProvider.getBackgroundColorForImage());
            holder.mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.mImageView.setVisibility(View.VISIBLE);
            // Uses the full screen width even for narrow cells; e.g. 1080 px wide gives round(1080
            // / 1.777…) = round(607.5) = 608 px high, a 16:9 box, before KitUtils converts both to
            // dp.
            int width = Resources.getSystem().getDisplayMetrics().widthPixels;
            long height= Math.round(width / (16.0/9.0));

            final int widthDp = KitUtils.convertPixelsToDp(width, holder.mImageView.getContext());
            final int heightDp = KitUtils.convertPixelsToDp(height, holder.mImageView.getContext());
            // Only narrow cells get palette coloring.
            final boolean loadPaletteInfo = narrow;

            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    holder.mImageView.setImageBitmap(bitmap);
                    if (!loadPaletteInfo) {
                        return;
                    }
                    // holder.mItem is read when the bitmap arrives, so this checks the item bound
                    // at that moment, not when the load began.
                    if (TextUtils.isEmpty(holder.mItem.getImageUrl())) return;
                    Palette.PaletteAsyncListener listener = new Palette.PaletteAsyncListener() {

                        public void onGenerated(Palette palette) {
                            // this runs on the main thread
                            Palette.Swatch vibrantSwatch = palette.getVibrantSwatch();

                            if (vibrantSwatch == null) {
                                // if null, go for second choice
                                vibrantSwatch = palette.getDominantSwatch();
                            }

                            // If neither swatch exists, the colors set during binding stay.
                            if (vibrantSwatch != null) {
                                holder.mTextLayout.setBackgroundColor(vibrantSwatch.getRgb());
                                // White title and a partly transparent white date, for contrast on
                                // the swatch background.
                                holder.mTitleView.setTextColor(Color.parseColor("#FFFFFF"));
                                holder.mDateView.setTextColor(Color.parseColor("#B2FFFFFF"));
                            }
                        }
                    };
                    // Runs the palette work asynchronously on the loaded bitmap.
                    Palette.from(bitmap).generate(listener);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };

            // Resized to the 16:9 box and center-cropped before it reaches the Target.
            Picasso.with(mContext).load(holder.mItem.getImageUrl()).resize(widthDp, heightDp).centerCrop().into(target);
            holder.mImageView.setTag(target);
        } else {
            if (holder.mNoBannerCardView != null) {
                holder.mNoBannerCardView.setVisibility(View.GONE);
            }
            // Cells that have a banner wrapper and are not wide show the placeholder, sized to the
            // same 16:9 box.
            if (holder.mItemBannerWrapper != null && viewType != ViewType.Wide.ordinal()) {
                holder.mItemBannerWrapper.setVisibility(View.VISIBLE);
                holder.mImageView.setVisibility(View.VISIBLE);
                int width = Resources.getSystem().getDisplayMetrics().widthPixels;
                long height= Math.round(width / (16.0/9.0));

                final int widthDp = KitUtils.convertPixelsToDp(width, holder.mImageView.getContext());
                final int heightDp = KitUtils.convertPixelsToDp(height, holder.mImageView.getContext());
                Picasso.with(mContext).load(R.drawable.placeholder).resize(widthDp, heightDp).centerCrop().into(holder.mImageView);
            } else if (viewType != ViewType.Wide.ordinal()) {
                // Non-wide holders without a wrapper show the placeholder scaled to fit, not
                // cropped.
                holder.mBannerCardView.setVisibility(View.VISIBLE);
                holder.mImageView.setImageResource(R.drawable.placeholder);
                holder.mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                // Wide rows without an image drop the banner area entirely.
                holder.mItemBannerWrapper.setVisibility(View.GONE);
            }
        }
        // Set again on each bind; holder.mItem is read at tap time, so it always reports the item
        // currently bound.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListener.onSelectItemPressed(holder.mItem);
                }
            }
        });

        if (viewType == ViewType.Narrow.ordinal()) {
            // Narrow cells alternate margins by their index after the featured slot, e.g. with a
            // featured form, position 1 → 0 → right margin and position 2 → 1 → left margin.
            int tempPosition = mFeaturedForm != null && position > 0 ? position - 1 : position;
            if (tempPosition % 2 == 0) {
                holder.setRightMargin();
            } else {
                holder.setLeftMargin();
            }
        }

        handleShareButton(holder);
    }

    /**
     * The share image button and, if present, the share text both report the same item through
     * onShareItemPressed.
     */
    private void handleShareButton(final FormViewHolder holder) {
        holder.mShareImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListener.onShareItemPressed(holder.mItem);
                }
            }
        });
        if (holder.mShareText != null) {
            holder.mShareText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        // Notify the active callbacks interface (the activity, if the
                        // fragment is attached to one) that an item has been selected.
                        mListener.onShareItemPressed(holder.mItem);
                    }
                }
            });
        }
        int defaultImage = R.drawable.icon_share_sm_white;
        // The white icon is the default; icon_share_sm is used when the provider's theme style
        // equals Light's value.
        if (mAppearanceProvider.getThemeStyle() == KitUtils.ThemeStyle.Light.getmValue()) {
            defaultImage = R.drawable.icon_share_sm;
        }
        holder.mShareImageButton.setImageResource(defaultImage);
    }

    @Override
    public int getItemCount() {
        // One extra slot for the featured form when there is one.
        return mFeaturedForm != null ? mValues.size() + 1 : mValues.size();
    }
}
