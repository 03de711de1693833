/*
 * Gives typed access to the views of one tile in the menu grid, inflated from
 * fragment_menu_item_grid_dialog_item with a CardView root. bind looks up the badge, checkmark,
 * image and two text views by ID and stops at the first one missing, while the card itself is
 * taken from the root. Inflation and binding are separate, so bind can also wrap an existing tile
 * view.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class FragmentMenuItemGridDialogItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView badge;

  /**
   * Not a separate child: bind casts the root to fill this, so it is the same CardView that
   * getRoot returns.
   */
  @NonNull
  public final CardView bannerCardView;

  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final ImageView itemImageView;

  @NonNull
  public final TextView itemTextView;

  @NonNull
  public final TextView liveTextView;

  private FragmentMenuItemGridDialogItemBinding(@NonNull CardView rootView, @NonNull ImageView badge,
      @NonNull CardView bannerCardView, @NonNull ImageView checkmark,
      @NonNull ImageView itemImageView, @NonNull TextView itemTextView,
      @NonNull TextView liveTextView) {
    this.rootView = rootView;
    this.badge = badge;
    this.bannerCardView = bannerCardView;
    this.checkmark = checkmark;
    this.itemImageView = itemImageView;
    this.itemTextView = itemTextView;
    this.liveTextView = liveTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuItemGridDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuItemGridDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_menu_item_grid_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuItemGridDialogItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById searches the root and all of its descendants, so these views may sit at any
      // depth inside the card.
      id = R.id.badge;
      ImageView badge = rootView.findViewById(id);
      if (badge == null) {
        break missingId;
      }

      // A root that is not a CardView fails here with ClassCastException, after only the badge
      // lookup and before the remaining lookups run, rather than with the missing-ID exception.
      CardView bannerCardView = (CardView) rootView;

      id = R.id.checkmark;
      ImageView checkmark = rootView.findViewById(id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.itemImageView;
      ImageView itemImageView = rootView.findViewById(id);
      if (itemImageView == null) {
        break missingId;
      }

      id = R.id.itemTextView;
      TextView itemTextView = rootView.findViewById(id);
      if (itemTextView == null) {
        break missingId;
      }

      // Unlike the other IDs here, this one is written in snake case, while the field keeps the
      // camel-case name liveTextView.
      id = R.id.live_text_view;
      TextView liveTextView = rootView.findViewById(id);
      if (liveTextView == null) {
        break missingId;
      }

      // badge through liveTextView are all non-null here; any missing one would have jumped to the
      // exception below instead.
      return new FragmentMenuItemGridDialogItemBinding((CardView) rootView, badge, bannerCardView,
          checkmark, itemImageView, itemTextView, liveTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
