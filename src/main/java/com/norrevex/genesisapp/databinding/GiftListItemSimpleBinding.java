/*
 * Wraps a list-row layout with three text views and no icon, keeping direct references to them.
 * The inflate overloads build the row from its own layout resource and pass the root to bind. bind
 * looks up the three children by id in order, returning a binding only when all are present and
 * otherwise throwing with the name of the first missing id.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class GiftListItemSimpleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fundTitleTextView;

  @NonNull
  public final TextView subscriptionTypeTextView;

  @NonNull
  public final TextView valueTextView;

  /**
   * Only bind calls this, after every lookup has returned a view.
   */
  private GiftListItemSimpleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fundTitleTextView, @NonNull TextView subscriptionTypeTextView,
      @NonNull TextView valueTextView) {
    this.rootView = rootView;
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
  public static GiftListItemSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftListItemSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the row root and not the parent.
    View root = inflater.inflate(R.layout.gift_list_item_simple, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftListItemSimpleBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Breaking out of this block skips the return, so the throw below reports whichever id was
    // assigned last, which is the one that was not found.
    missingId: {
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

      // Reached only when all three lookups have found a view; the cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new GiftListItemSimpleBinding((LinearLayout) rootView, fundTitleTextView,
          subscriptionTypeTextView, valueTextView);
    }
    // The resource name gives a readable id in the message; getResourceName throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
