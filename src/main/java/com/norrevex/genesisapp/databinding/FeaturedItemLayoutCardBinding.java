/*
 * Binds the featured_item_layout_card views to typed fields: a banner card with image and wrapper,
 * the date, details, type and title labels, play and pause buttons and a share view. inflate turns
 * the layout into a tree and passes its root to bind, which can also bind a tree built elsewhere.
 * bind runs ten lookups in a fixed order and throws naming the first missing id. Unlike the
 * featured item binding above, no public field aliases the root.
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

public final class FeaturedItemLayoutCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView bannerCardView;

  @NonNull
  public final ImageView bannerImageView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView details;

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
  public final TextView titleTextView;

  private FeaturedItemLayoutCardBinding(@NonNull LinearLayout rootView,
      @NonNull CardView bannerCardView, @NonNull ImageView bannerImageView,
      @NonNull TextView dateTextView, @NonNull TextView details,
      @NonNull RelativeLayout itemBannerWrapper, @NonNull TextView itemTypeTextView,
      @NonNull ImageButton pauseImageButton, @NonNull ImageButton playImageButton,
      @NonNull TextView shareItemImageButton, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bannerCardView = bannerCardView;
    this.bannerImageView = bannerImageView;
    this.dateTextView = dateTextView;
    this.details = details;
    this.itemBannerWrapper = itemBannerWrapper;
    this.itemTypeTextView = itemTypeTextView;
    this.pauseImageButton = pauseImageButton;
    this.playImageButton = playImageButton;
    this.shareItemImageButton = shareItemImageButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed to bind and cast there; no public field holds it.
    return rootView;
  }

  @NonNull
  public static FeaturedItemLayoutCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; without a parent, the root's layout attributes get no layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeaturedItemLayoutCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because false is passed; parent only shapes the layout params,
    // and the addView below attaches, needing a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.featured_item_layout_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturedItemLayoutCardBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block to the throw, with id still holding the id that
    // failed.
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

      id = R.id.details;
      TextView details = rootView.findViewById(id);
      if (details == null) {
        break missingId;
      }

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

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast only here, after all ten lookups, so a root that is not a LinearLayout
      // fails with ClassCastException even when every id is present.
      return new FeaturedItemLayoutCardBinding((LinearLayout) rootView, bannerCardView,
          bannerImageView, dateTextView, details, itemBannerWrapper, itemTypeTextView,
          pauseImageButton, playImageButton, shareItemImageButton, titleTextView);
    }
    // For example, a layout missing details fails on the fourth lookup after the banner and date
    // lookups pass, and the message ends in id/details.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
