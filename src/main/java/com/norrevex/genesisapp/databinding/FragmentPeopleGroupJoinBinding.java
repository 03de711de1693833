/*
 * Binds the views of the people-group join layout. The layout's root is a MotionLayout, and eleven
 * descendants are found by ID and held in final public fields. There are two ways to get a
 * binding: inflate builds the view tree and hands it to bind, or a caller passes an existing tree
 * straight to bind. bind checks every required view before it calls the constructor, so a returned
 * binding never holds a null field. The root is exposed both through getRoot and through
 * motionLayoutContainer.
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
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.maps.MapView;
import com.norrevex.genesisapp.R;

public final class FragmentPeopleGroupJoinBinding implements ViewBinding {
  /**
   * The top view of the tree that bind was given; getRoot returns it.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView filters;

  @NonNull
  public final LinearLayout groupsCountLayout;

  @NonNull
  public final TextView groupsCountText;

  @NonNull
  public final SearchView groupsSearchView;

  @NonNull
  public final ConstraintLayout home;

  @NonNull
  public final TextView joinsGroupsTitle;

  /**
   * Nothing in this binding forwards activity or fragment lifecycle calls to this MapView; the
   * Maps library expects its host to do that.
   */
  @NonNull
  public final MapView mapView;

  /**
   * The same object as rootView, because bind assigns the root itself here rather than a looked-up
   * child.
   */
  @NonNull
  public final MotionLayout motionLayoutContainer;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView toggleMapVisibility;

  /**
   * Private, so bind is the only way in, and it calls this only after every lookup has returned
   * non-null.
   */
  private FragmentPeopleGroupJoinBinding(@NonNull MotionLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView filters,
      @NonNull LinearLayout groupsCountLayout, @NonNull TextView groupsCountText,
      @NonNull SearchView groupsSearchView, @NonNull ConstraintLayout home,
      @NonNull TextView joinsGroupsTitle, @NonNull MapView mapView,
      @NonNull MotionLayout motionLayoutContainer, @NonNull RecyclerView recyclerview,
      @NonNull TextView title, @NonNull TextView toggleMapVisibility) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.filters = filters;
    this.groupsCountLayout = groupsCountLayout;
    this.groupsCountText = groupsCountText;
    this.groupsSearchView = groupsSearchView;
    this.home = home;
    this.joinsGroupsTitle = joinsGroupsTitle;
    this.mapView = mapView;
    this.motionLayoutContainer = motionLayoutContainer;
    this.recyclerview = recyclerview;
    this.title = title;
    this.toggleMapVisibility = toggleMapVisibility;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no LayoutParams from a parent and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static FragmentPeopleGroupJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeopleGroupJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the parent, if any, only supplies LayoutParams
    // for the root. The root itself is returned, not the parent, and bind therefore sees the same
    // root whether or not it is attached.
    View root = inflater.inflate(R.layout.fragment_people_group_join, parent, false);
    // Passing attachToParent true requires a non-null parent; with null, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPeopleGroupJoinBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // first view that could not be found.
    int id;
    missingId: {
      // This ID is read from the R class of the package named on this line, not from the imported
      // R; findViewById matches on the int value alone.
      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.cancelButton;
      // Searches rootView and its descendants. A view with this ID but of an unrelated type throws
      // ClassCastException at this assignment instead of breaking out.
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.filters;
      TextView filters = rootView.findViewById(id);
      if (filters == null) {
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

      id = R.id.groups_search_view;
      SearchView groupsSearchView = rootView.findViewById(id);
      if (groupsSearchView == null) {
        break missingId;
      }

      id = R.id.home;
      ConstraintLayout home = rootView.findViewById(id);
      if (home == null) {
        break missingId;
      }

      id = R.id.joinsGroupsTitle;
      TextView joinsGroupsTitle = rootView.findViewById(id);
      if (joinsGroupsTitle == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      // No lookup is done here; a root that is not a MotionLayout throws ClassCastException at
      // this cast, even when every lookup has succeeded.
      MotionLayout motionLayoutContainer = (MotionLayout) rootView;

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Like cancelButton, this ID comes from the other package's R class.
      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.toggleMapVisibility;
      TextView toggleMapVisibility = rootView.findViewById(id);
      if (toggleMapVisibility == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null.
      return new FragmentPeopleGroupJoinBinding((MotionLayout) rootView, cancelButton, filters,
          groupsCountLayout, groupsCountText, groupsSearchView, home, joinsGroupsTitle, mapView,
          motionLayoutContainer, recyclerview, title, toggleMapVisibility);
    }
    // For example, if groupsSearchView is absent, id still equals R.id.groups_search_view and the
    // name has the form package:id/groups_search_view.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so a caller never receives a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
