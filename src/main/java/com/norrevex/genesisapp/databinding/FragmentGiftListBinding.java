/*
 * Gives typed access to the views of the fragment_gift_list layout: a SwipeRefreshLayout root with
 * the RecyclerView giftsList inside it. Inflation hands the new root to bind, which throws at once
 * if giftsList cannot be found, so a holder never exists with a missing view.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class FragmentGiftListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView giftsList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentGiftListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView giftsList, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.giftsList = giftsList;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gift_list, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly; the one-argument inflate always passes null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.giftsList;
      RecyclerView giftsList = rootView.findViewById(id);
      if (giftsList == null) {
        break missingId;
      }

      // No lookup is needed here: the refresh layout is the root itself, cast here, so a root of
      // another type throws ClassCastException.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentGiftListBinding((SwipeRefreshLayout) rootView, giftsList,
          swipeRefreshLayout);
    }
    // id still holds the ID that failed, so the message names that resource in the form
    // package:id/name, for example ending in id/giftsList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
