/*
 * Wraps a list-row layout with a banner image inside a card, a title and a date, keeping direct
 * references to these views and to their containers. The inflate overloads build the row from its
 * layout resource and pass the root to bind. bind looks up six children by id in field order and
 * uses the root itself as listItemLayout. It builds the binding only when every lookup succeeds;
 * otherwise it throws naming the first missing id.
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

public final class ListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView bannerCardView;

  @NonNull
  public final ImageView bannerImageView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final LinearLayout itemBannerWrapper;

  /**
   * This is the same object as the root; bind casts the root instead of searching for it by id.
   */
  @NonNull
  public final RelativeLayout listItemLayout;

  /**
   * A nested RelativeLayout found by id, which is separate from the root even though it has the
   * same type.
   */
  @NonNull
  public final RelativeLayout textLayout;

  @NonNull
  public final TextView titleTextView;

  /**
   * Only bind calls this, after all six lookups have succeeded.
   */
  private ListItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView bannerCardView, @NonNull ImageView bannerImageView,
      @NonNull TextView dateTextView, @NonNull LinearLayout itemBannerWrapper,
      @NonNull RelativeLayout listItemLayout, @NonNull RelativeLayout textLayout,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bannerCardView = bannerCardView;
    this.bannerImageView = bannerImageView;
    this.dateTextView = dateTextView;
    this.itemBannerWrapper = itemBannerWrapper;
    this.listItemLayout = listItemLayout;
    this.textLayout = textLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the row root and not the parent.
    View root = inflater.inflate(R.layout.list_item_layout, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block to the throw, with id holding the view that was
    // not found; for example, a layout without a date view reports dateTextView.
    missingId: {
      id = R.id.bannerCardView;
      // findViewById searches every descendant of the root, so these views may be nested at any
      // depth.
      CardView bannerCardView = rootView.findViewById(R.id.bannerCardView);
      if (bannerCardView == null) {
        break missingId;
      }

      id = R.id.bannerImageView;
      ImageView bannerImageView = rootView.findViewById(R.id.bannerImageView);
      if (bannerImageView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = rootView.findViewById(R.id.dateTextView);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.itemBannerWrapper;
      LinearLayout itemBannerWrapper = rootView.findViewById(R.id.itemBannerWrapper);
      if (itemBannerWrapper == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it cannot be null; the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout listItemLayout = (RelativeLayout) rootView;

      id = R.id.textLayout;
      RelativeLayout textLayout = rootView.findViewById(R.id.textLayout);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(R.id.titleTextView);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all six lookups have found a view.
      return new ListItemLayoutBinding((RelativeLayout) rootView, bannerCardView, bannerImageView,
          dateTextView, itemBannerWrapper, listItemLayout, textLayout, titleTextView);
    }
    // The numeric id is turned into its resource name so the message names the view;
    // getResourceName throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
