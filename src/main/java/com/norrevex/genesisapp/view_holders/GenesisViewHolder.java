/*
 * Base holder that looks up every view a list row might contain, applies theme colors from
 * IAppearanceProvider, and offers two banner setups for subclasses' bind methods. A lookup is null
 * when a layout lacks that view. The constructor guards the views it themes, but
 * setupCardWithImage and setupCardWithoutImage assume the banner, image, title and date views
 * exist. The player and switch fields are public so stream binding can wire them after
 * construction.
 */
package com.norrevex.genesisapp.view_holders;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.helpers.DensityUtil;
import com.norrevex.genesisapp.interfaces.IAppearanceProvider;
import com.squareup.picasso.Picasso;

public class GenesisViewHolder extends RecyclerView.ViewHolder {

	public final View mContainer;
	protected final TextView mTitleTextView;
	protected final TextView mDateTextView;
	protected final ViewGroup mItemBannerWrapper;
	protected final CardView mBannerCardView;
	protected final ImageView mImageView;
	protected final TextView mTypeTextView;
	/**
	 * Typed as View because layouts use either a TextView or an ImageButton here. Subclasses tell
	 * them apart by the view's tag.
	 */
	public View mShareImageButton;

	//Player
	public ImageButton mPlayFAB;
	public ImageButton mPauseFAB;
	public PlayerView playerView;
	public Switch audioSwitch;
	public TextView switchTextView;
	public ImageButton muteAudio;
	public ImageButton unmuteAudio;
	public TextView liveTextView;

	public GenesisViewHolder(View view, IAppearanceProvider appearanceProvider) {
		super(view);
		mContainer = view;
		mContainer.setBackgroundColor(appearanceProvider.getBackgroundColor());

		mTitleTextView = mContainer.findViewById(R.id.titleTextView);
		if (mTitleTextView != null) {
			mTitleTextView.setTextColor(appearanceProvider.getPrimaryTextColor());
		}

		mDateTextView = mContainer.findViewById(R.id.dateTextView);
		if (mDateTextView != null) {
			mDateTextView.setTextColor(appearanceProvider.getSecondaryTextColor());
		}

		mItemBannerWrapper = mContainer.findViewById(R.id.itemBannerWrapper);
		mBannerCardView = mContainer.findViewById(R.id.bannerCardView);
		if (mBannerCardView != null) {
			mBannerCardView.setCardBackgroundColor(appearanceProvider.getToolbarBackgroundColor());
		}
		mImageView = mContainer.findViewById(R.id.bannerImageView);

		mTypeTextView = mContainer.findViewById(R.id.itemTypeTextView);

		mShareImageButton = mContainer.findViewById(R.id.shareItemImageButton);

		mPlayFAB = mContainer.findViewById(R.id.playImageButton);
		mPauseFAB = mContainer.findViewById(R.id.pauseImageButton);

		playerView = mContainer.findViewById(R.id.player);
		audioSwitch = mContainer.findViewById(R.id.audio_switch);
		switchTextView = mContainer.findViewById(R.id.switch_text);
		muteAudio = mContainer.findViewById(R.id.mute_icon);
		unmuteAudio = mContainer.findViewById(R.id.volume_icon);
		// setTrackTintList needs Android 6.0 (M) or later, so older versions get a thumb drawable
		// instead of a tinted track.
		if (audioSwitch != null) {
			//noinspection ConstantConditions
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// ColorStateList uses the first state set that matches. Checked therefore maps to
				// the action color, and the empty set, which matches every state, must come last
				// as the unchecked fallback.
				ColorStateList colorStateList = new ColorStateList(
					new int[][]{
						new int[]{android.R.attr.state_checked},
						new int[]{}
					},

					new int[]{
						appearanceProvider.getColorAction(),
						appearanceProvider.getBackgroundColorForSecondaryButton()
					}
				);

				audioSwitch.setTrackTintList(colorStateList);
				audioSwitch.setTrackTintMode(PorterDuff.Mode.OVERLAY);
			} else {
				StateListDrawable stateListDrawable = new StateListDrawable();
				// Only the checked state has a drawable here, so an unchecked thumb has no entry
				// to match.
				stateListDrawable.addState(new int[] { android.R.attr.state_checked }, new ColorDrawable(appearanceProvider.getColorAction()));
				audioSwitch.setThumbDrawable(stateListDrawable);
			}
		}
	}

	/**
	 * Shows the banner and clears the 32 px title and date padding that the no-image layout may
	 * have set on this reused holder.
	 */
	protected void setupCardWithImage(String url, Context context) {
		mItemBannerWrapper.setVisibility(View.VISIBLE);
		mBannerCardView.setVisibility(View.VISIBLE);
		mTitleTextView.setPadding(0, 0, 0, 0);
		mDateTextView.setPadding(0, 0, 0, 0);
		//Load image with Picasso at a 16:9 size based on the screen width
		int widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;
		// 1.7777777777777777 is 16/9. A 1080 px wide screen gives 1080 / 1.777… = 607.5, which
		// rounds to 608 px.
		long heightPixels = Math.round(widthPixels / 1.7777777777777777);
		int screenWidthDp = DensityUtil.pixelsToDp(mImageView.getContext(), widthPixels);
		// Both sizes are converted to dp by DensityUtil, and those dp values are what Picasso gets
		// as its resize target.
		int screenHeightDp = DensityUtil.pixelsToDp(mImageView.getContext(), heightPixels);

		// centerCrop on the request fills the requested size by cropping rather than stretching.
		// The view's scale type is set to CENTER_CROP as well.
		Picasso.with(context).load(url).resize(screenWidthDp, screenHeightDp).centerCrop().into(mImageView);

		mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}


	/**
	 * When resize is true, the banner stays and shows the placeholder centered inside it. When
	 * false, the banner wrapper is hidden and the title and date are indented 32 px. The card view
	 * is made visible on both paths.
	 */
	protected void setupCardWithoutImage(boolean resize) {
		mBannerCardView.setVisibility(View.VISIBLE);
		if (resize){
			mImageView.setImageResource(R.drawable.placeholder);
			mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		} else {
			mItemBannerWrapper.setVisibility(View.GONE);
			mTitleTextView.setPadding(32, 0, 0, 0);
			mDateTextView.setPadding(32, 0, 0, 0);
		}

	}
}
