/*
 * Wraps a list-row layout with an icon and three text views, keeping direct references so row code
 * can fill them without searching. The inflate overloads build the row from its layout resource
 * and pass the root to bind. bind finds the four children by id in order and either builds the
 * binding or throws naming the first id that was not found.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class GiftListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardIconImageView;

  @NonNull
  public final TextView fundTitleTextView;

  @NonNull
  public final TextView subscriptionTypeTextView;

  @NonNull
  public final TextView valueTextView;

  /**
   * Only bind calls this, after all four lookups have succeeded.
   */
  private GiftListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cardIconImageView, @NonNull TextView fundTitleTextView,
      @NonNull TextView subscriptionTypeTextView, @NonNull TextView valueTextView) {
    this.rootView = rootView;
    this.cardIconImageView = cardIconImageView;
    this.fundTitleTextView = fundTitleTextView;
    this.subscriptionTypeTextView = subscriptionTypeTextView;
    this.valueTextView = valueTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.gift_list_item, parent, false);
    // A null parent with attachToParent true fails here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftListItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // A missing view breaks out of this block to the throw below, with id set to that view's id;
    // for example, if cardIconImageView is found but fundTitleTextView is not, the message names
    // fundTitleTextView.
    missingId: {
      id = R.id.cardIconImageView;
      // findViewById searches the whole subtree under the root, not only its direct children.
      ImageView cardIconImageView = rootView.findViewById(R.id.cardIconImageView);
      if (cardIconImageView == null) {
        break missingId;
      }

      id = R.id.fundTitleTextView;
      TextView fundTitleTextView = rootView.findViewById(R.id.fundTitleTextView);
      if (fundTitleTextView == null) {
        break missingId;
      }

      id = R.id.subscriptionTypeTextView;
      TextView subscriptionTypeTextView = rootView.findViewById(R.id.subscriptionTypeTextView);
      if (subscriptionTypeTextView == null) {
        break missingId;
      }

      id = R.id.valueTextView;
      TextView valueTextView = rootView.findViewById(R.id.valueTextView);
      if (valueTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new GiftListItemBinding((LinearLayout) rootView, cardIconImageView, fundTitleTextView,
          subscriptionTypeTextView, valueTextView);
    }
    // The numeric id is turned into its resource name so the exception says which view the layout
    // lacks; an unknown id makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
