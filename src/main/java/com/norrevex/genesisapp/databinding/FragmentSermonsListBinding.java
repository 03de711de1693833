/*
 * Binds the sermons list layout, whose root is a SwipeRefreshLayout that is also exposed as
 * swipeRefreshLayout. bind makes a single required lookup, for the list's RecyclerView, and throws
 * if that view is missing. inflate creates the tree, optionally adds it to a parent, and then
 * calls bind.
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

public final class FragmentSermonsListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView sermonsRecyclerView;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentSermonsListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView sermonsRecyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.sermonsRecyclerView = sermonsRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSermonsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSermonsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives the layout's root and not the parent.
    View root = inflater.inflate(R.layout.fragment_sermons_list, parent, false);
    // Needs a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSermonsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sermonsRecyclerView;
      // Searches rootView and everything below it for the first view with this ID.
      RecyclerView sermonsRecyclerView = rootView.findViewById(id);
      if (sermonsRecyclerView == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here, after the list has been found.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentSermonsListBinding((SwipeRefreshLayout) rootView, sermonsRecyclerView,
          swipeRefreshLayout);
    }
    // With only one lookup, id here is always R.id.sermonsRecyclerView, so the name has the form
    // package:id/sermonsRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
