/*
 * Binds a discover list item from discover_event_list_item. inflate builds the tree, and bind
 * looks up nine child views in field order, wrapping them with the LinearLayout root. The nine run
 * from the banner card and its image, through the date, details and type texts, to the share text,
 * text block and title. Every field is required: the first one missing stops binding with an
 * exception naming its id. After construction the object only holds final references, so fields
 * can be read without further lookups.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class DiscoverEventListItemBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind casts the root to LinearLayout only after every
   * lookup succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The banner card is found by id separately from itemBannerWrapper, so the layout must carry
   * both ids.
   */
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

  /**
   * Declared and looked up as TextView, so the view with this id must be a TextView or subclass.
   * Otherwise the assignment from findViewById throws ClassCastException.
   */
  @NonNull
  public final TextView shareItemImageButton;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final TextView titleTextView;

  private DiscoverEventListItemBinding(@NonNull LinearLayout rootView,
      @NonNull CardView bannerCardView, @NonNull ImageView bannerImageView,
      @NonNull TextView dateTextView, @NonNull TextView details,
      @NonNull RelativeLayout itemBannerWrapper, @NonNull TextView itemTypeTextView,
      @NonNull TextView shareItemImageButton, @NonNull LinearLayout textLayout,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bannerCardView = bannerCardView;
    this.bannerImageView = bannerImageView;
    this.dateTextView = dateTextView;
    this.details = details;
    this.itemBannerWrapper = itemBannerWrapper;
    this.itemTypeTextView = itemTypeTextView;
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
  public static DiscoverEventListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the item root gets no container layout params and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverEventListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the item root rather than parent, which bind needs. parent
    // still supplies layout params and, with attachToParent true, must be non-null for addView.
    View root = inflater.inflate(R.layout.discover_event_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverEventListItemBinding bind(@NonNull View rootView) {
    // Look up each required view; leave the block at the first one that is missing.
    int id;
    // Lookups stop at the first null. If bannerImageView and titleTextView were both absent, the
    // second lookup breaks out, the message names bannerImageView, and titleTextView is never
    // searched.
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

      // Each view is searched from the root down, so this wrapper and the card are found wherever
      // they sit in the item's tree.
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

      // Reached only after all nine lookups return views. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new DiscoverEventListItemBinding((LinearLayout) rootView, bannerCardView,
          bannerImageView, dateTextView, details, itemBannerWrapper, itemTypeTextView,
          shareItemImageButton, textLayout, titleTextView);
    }
    // getResourceName maps the id left by the failed lookup to package:type/entry form, e.g.
    // ending in id/textLayout when that block is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
