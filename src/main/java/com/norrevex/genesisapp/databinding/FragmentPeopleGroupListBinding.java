/*
 * Binds the views of the group list layout, whose root is a SwipeRefreshLayout that also serves as
 * the swipeRefreshLayout field. bind looks up five descendants by ID in a fixed order: two linear
 * layouts, a count label, the list and a join label. It returns a binding only if all five are
 * present. inflate creates the tree without attaching it, attaches it if asked, and then binds it.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class FragmentPeopleGroupListBinding implements ViewBinding {
  /**
   * The root view given to bind, and the object returned by getRoot.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout directoryLinearLayout;

  @NonNull
  public final LinearLayout groupsCountLayout;

  @NonNull
  public final TextView groupsCountText;

  @NonNull
  public final RecyclerView groupsList;

  @NonNull
  public final TextView joinAGroup;

  /**
   * The same object as rootView, filled in by a cast instead of an ID lookup.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private; bind calls it only after all five lookups succeed.
   */
  private FragmentPeopleGroupListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout directoryLinearLayout, @NonNull LinearLayout groupsCountLayout,
      @NonNull TextView groupsCountText, @NonNull RecyclerView groupsList,
      @NonNull TextView joinAGroup, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.directoryLinearLayout = directoryLinearLayout;
    this.groupsCountLayout = groupsCountLayout;
    this.groupsCountText = groupsCountText;
    this.groupsList = groupsList;
    this.joinAGroup = joinAGroup;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPeopleGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root with no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeopleGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflate returns the layout's root rather than the parent; the
    // parent, if given, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_people_group_list, parent, false);
    // With true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPeopleGroupListBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup, so the error below can name the first missing view.
    int id;
    missingId: {
      id = R.id.directory_linear_layout;
      // Searches the whole tree under rootView, including rootView itself, for the first view with
      // this ID.
      LinearLayout directoryLinearLayout = rootView.findViewById(id);
      if (directoryLinearLayout == null) {
        break missingId;
      }

      id = R.id.groups_count_layout;
      LinearLayout groupsCountLayout = rootView.findViewById(id);
      if (groupsCountLayout == null) {
        break missingId;
      }

      id = R.id.groups_count_text;
      TextView groupsCountText = rootView.findViewById(id);
      if (groupsCountText == null) {
        break missingId;
      }

      id = R.id.groupsList;
      RecyclerView groupsList = rootView.findViewById(id);
      if (groupsList == null) {
        break missingId;
      }

      id = R.id.join_a_group;
      TextView joinAGroup = rootView.findViewById(id);
      if (joinAGroup == null) {
        break missingId;
      }

      // A root that is not a SwipeRefreshLayout throws ClassCastException here, after the five
      // lookups.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentPeopleGroupListBinding((SwipeRefreshLayout) rootView,
          directoryLinearLayout, groupsCountLayout, groupsCountText, groupsList, joinAGroup,
          swipeRefreshLayout);
    }
    // For example, if join_a_group is absent, id is R.id.join_a_group when the block exits, and
    // the name has the form package:id/join_a_group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
