/*
 * Binds the featured_item_layout views to typed fields on a LinearLayout root: the banner card and
 * image, the date, type and title labels, the play and pause buttons and a share view. inflate
 * turns the layout into a tree and hands the root to bind. bind checks each required id in a fixed
 * order, takes featuredItemLayout from the root itself, and throws naming the first id it cannot
 * find. Callers then read these fields directly instead of repeating findViewById.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class FeaturedItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView bannerCardView;

  @NonNull
  public final ImageView bannerImageView;

  @NonNull
  public final TextView dateTextView;

  /**
   * Same object as the root: bind assigns the cast root, not the result of an id lookup.
   */
  @NonNull
  public final LinearLayout featuredItemLayout;

  @NonNull
  public final RelativeLayout itemBannerWrapper;

  @NonNull
  public final TextView itemTypeTextView;

  @NonNull
  public final ImageButton pauseImageButton;

  @NonNull
  public final ImageButton playImageButton;

  /**
   * Typed TextView, not ImageButton; the lookup result is assigned to this type, so the view with
   * this id must be a TextView or a subclass, or the assignment throws ClassCastException.
   */
  @NonNull
  public final TextView shareItemImageButton;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final TextView titleTextView;

  private FeaturedItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CardView bannerCardView, @NonNull ImageView bannerImageView,
      @NonNull TextView dateTextView, @NonNull LinearLayout featuredItemLayout,
      @NonNull RelativeLayout itemBannerWrapper, @NonNull TextView itemTypeTextView,
      @NonNull ImageButton pauseImageButton, @NonNull ImageButton playImageButton,
      @NonNull TextView shareItemImageButton, @NonNull LinearLayout textLayout,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bannerCardView = bannerCardView;
    this.bannerImageView = bannerImageView;
    this.dateTextView = dateTextView;
    this.featuredItemLayout = featuredItemLayout;
    this.itemBannerWrapper = itemBannerWrapper;
    this.itemTypeTextView = itemTypeTextView;
    this.pauseImageButton = pauseImageButton;
    this.playImageButton = playImageButton;
    this.shareItemImageButton = shareItemImageButton;
    this.textLayout = textLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturedItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; without a parent, the root's layout attributes get no layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeaturedItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because false is passed; parent only shapes the layout params,
    // and attaching happens in the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.featured_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturedItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks here to the throw; id has just been set to that lookup's id.
    missingId: {
      id = R.id.bannerCardView;
      CardView bannerCardView = rootView.findViewById(id);
      if (bannerCardView == null) {
        break missingId;
      }

      id = R.id.bannerImageView;
      ImageView bannerImageView = rootView.findViewById(id);
      if (bannerImageView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = rootView.findViewById(id);
      if (dateTextView == null) {
        break missingId;
      }

      // A ClassCastException here means the root is not a LinearLayout; the three lookups above
      // have already passed.
      LinearLayout featuredItemLayout = (LinearLayout) rootView;

      id = R.id.itemBannerWrapper;
      RelativeLayout itemBannerWrapper = rootView.findViewById(id);
      if (itemBannerWrapper == null) {
        break missingId;
      }

      id = R.id.itemTypeTextView;
      TextView itemTypeTextView = rootView.findViewById(id);
      if (itemTypeTextView == null) {
        break missingId;
      }

      id = R.id.pauseImageButton;
      ImageButton pauseImageButton = rootView.findViewById(id);
      if (pauseImageButton == null) {
        break missingId;
      }

      id = R.id.playImageButton;
      ImageButton playImageButton = rootView.findViewById(id);
      if (playImageButton == null) {
        break missingId;
      }

      id = R.id.shareItemImageButton;
      TextView shareItemImageButton = rootView.findViewById(id);
      if (shareItemImageButton == null) {
        break missingId;
      }

      id = R.id.textLayout;
      LinearLayout textLayout = rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      return new FeaturedItemLayoutBinding((LinearLayout) rootView, bannerCardView, bannerImageView,
          dateTextView, featuredItemLayout, itemBannerWrapper, itemTypeTextView, pauseImageButton,
          playImageButton, shareItemImageButton, textLayout, titleTextView);
    }
    // For example, if only titleTextView is absent, nine earlier lookups and the cast pass, and
    // the message ends in id/titleTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
