/*
 * Wraps the list cell shown for a group that can be joined, exposing the chevron images, the name,
 * address, time, leader and member-count text views, and the root layout as typed fields. inflate
 * builds the view tree from the layout resource and passes it to bind, and callers with an
 * existing view tree can call bind directly. bind resolves the seven children in a fixed order and
 * throws on the first id it cannot find. Otherwise it wraps the found views together with the root
 * in an object whose fields never change.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

/**
 * Built only by bind, through the private constructor, so every public field is non-null on any
 * instance a caller receives.
 */
public final class PeopleGroupJoinListCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chevronImageView;

  @NonNull
  public final ImageView chevronImageViewDark;

  @NonNull
  public final TextView groupAddress;

  @NonNull
  public final TextView groupTime;

  @NonNull
  public final TextView leaderNames;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView numberOfMembers;

  /**
   * Holds the root view itself, not a child found by id, so it is the same RelativeLayout that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout parent;

  private PeopleGroupJoinListCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chevronImageView, @NonNull ImageView chevronImageViewDark,
      @NonNull TextView groupAddress, @NonNull TextView groupTime, @NonNull TextView leaderNames,
      @NonNull TextView name, @NonNull TextView numberOfMembers, @NonNull RelativeLayout parent) {
    this.rootView = rootView;
    this.chevronImageView = chevronImageView;
    this.chevronImageViewDark = chevronImageViewDark;
    this.groupAddress = groupAddress;
    this.groupTime = groupTime;
    this.leaderNames = leaderNames;
    this.name = name;
    this.numberOfMembers = numberOfMembers;
    this.parent = parent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleGroupJoinListCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and no attach, leaving the caller to add the returned root to a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleGroupJoinListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the call returns the cell root, which bind needs; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.people_group_join_list_cell, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleGroupJoinListCellBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      id = R.id.chevron_image_view;
      ImageView chevronImageView = rootView.findViewById(id);
      if (chevronImageView == null) {
        break missingId;
      }

      id = R.id.chevron_image_view_dark;
      ImageView chevronImageViewDark = rootView.findViewById(id);
      if (chevronImageViewDark == null) {
        break missingId;
      }

      id = R.id.groupAddress;
      TextView groupAddress = rootView.findViewById(id);
      if (groupAddress == null) {
        break missingId;
      }

      id = R.id.groupTime;
      TextView groupTime = rootView.findViewById(id);
      if (groupTime == null) {
        break missingId;
      }

      id = R.id.leaderNames;
      TextView leaderNames = rootView.findViewById(id);
      if (leaderNames == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.numberOfMembers;
      TextView numberOfMembers = rootView.findViewById(id);
      if (numberOfMembers == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; a root of any other type throws ClassCastException
      // after all seven lookups have passed.
      RelativeLayout parent = (RelativeLayout) rootView;

      return new PeopleGroupJoinListCellBinding((RelativeLayout) rootView, chevronImageView,
          chevronImageViewDark, groupAddress, groupTime, leaderNames, name, numberOfMembers,
          parent);
    }
    // getResourceName gives the full resource name of the absent id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
