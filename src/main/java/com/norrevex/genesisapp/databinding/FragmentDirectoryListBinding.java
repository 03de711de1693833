/*
 * Binds the fragment_directory_list layout, whose root is a SwipeRefreshLayout, to typed fields
 * for a search view, a people count label and its container, a RecyclerView and a linear layout.
 * inflate creates the tree and passes the root to bind, which looks up five children by id and
 * throws naming the first missing one. The swipeRefreshLayout field is the root itself.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class FragmentDirectoryListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout directoryLinearLayout;

  @NonNull
  public final SearchView directorySearchView;

  @NonNull
  public final LinearLayout peopleCountLayout;

  @NonNull
  public final TextView peopleCountText;

  @NonNull
  public final RecyclerView peopleList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentDirectoryListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout directoryLinearLayout, @NonNull SearchView directorySearchView,
      @NonNull LinearLayout peopleCountLayout, @NonNull TextView peopleCountText,
      @NonNull RecyclerView peopleList, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.directoryLinearLayout = directoryLinearLayout;
    this.directorySearchView = directorySearchView;
    this.peopleCountLayout = peopleCountLayout;
    this.peopleCountText = peopleCountText;
    this.peopleList = peopleList;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    // Same object as swipeRefreshLayout; both are set from the cast root in bind.
    return rootView;
  }

  @NonNull
  public static FragmentDirectoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; without a parent, the root's layout attributes get no layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDirectoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lets the inflater build matching layout params; attaching is left to the addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_directory_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDirectoryListBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block to the throw, with id still holding the id that
    // failed.
    missingId: {
      id = R.id.directory_linear_layout;
      LinearLayout directoryLinearLayout = rootView.findViewById(id);
      if (directoryLinearLayout == null) {
        break missingId;
      }

      id = R.id.directory_search_view;
      SearchView directorySearchView = rootView.findViewById(id);
      if (directorySearchView == null) {
        break missingId;
      }

      id = R.id.people_count_layout;
      LinearLayout peopleCountLayout = rootView.findViewById(id);
      if (peopleCountLayout == null) {
        break missingId;
      }

      id = R.id.people_count_text;
      TextView peopleCountText = rootView.findViewById(id);
      if (peopleCountText == null) {
        break missingId;
      }

      id = R.id.peopleList;
      RecyclerView peopleList = rootView.findViewById(id);
      if (peopleList == null) {
        break missingId;
      }

      // Cast after all five lookups, so a root that is not a SwipeRefreshLayout throws
      // ClassCastException only once every id is found.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentDirectoryListBinding((SwipeRefreshLayout) rootView, directoryLinearLayout,
          directorySearchView, peopleCountLayout, peopleCountText, peopleList, swipeRefreshLayout);
    }
    // For example, if peopleList is absent, four lookups pass, id is left at R.id.peopleList, and
    // the message ends in id/peopleList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
