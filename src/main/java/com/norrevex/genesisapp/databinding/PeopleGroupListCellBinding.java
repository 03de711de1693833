/*
 * Wraps the group list cell layout, exposing its two chevron images, the leader-name, name and
 * member-count text views, and its root layout as typed fields. inflate builds the view tree from
 * the layout resource and passes it to bind; callers that already have a cell view can call bind
 * on it directly. bind checks the five children in order and throws on the first absent id.
 * Otherwise it returns an object whose fields are fixed for its lifetime.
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
 * Only bind creates instances, so every field holds a view that was found or cast successfully.
 */
public final class PeopleGroupListCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chevronImageView;

  @NonNull
  public final ImageView chevronImageViewDark;

  @NonNull
  public final TextView leaderNames;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView numberOfMembers;

  /**
   * The root view itself, cast in bind, not a child looked up by id.
   */
  @NonNull
  public final RelativeLayout parent;

  private PeopleGroupListCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chevronImageView, @NonNull ImageView chevronImageViewDark,
      @NonNull TextView leaderNames, @NonNull TextView name, @NonNull TextView numberOfMembers,
      @NonNull RelativeLayout parent) {
    this.rootView = rootView;
    this.chevronImageView = chevronImageView;
    this.chevronImageViewDark = chevronImageViewDark;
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
  public static PeopleGroupListCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleGroupListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that bind receives the cell root; the parent, if any, only shapes
    // layout params.
    View root = inflater.inflate(R.layout.people_group_list_cell, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleGroupListCellBinding bind(@NonNull View rootView) {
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

      // The root must be a RelativeLayout, otherwise this throws ClassCastException once every
      // lookup has succeeded.
      RelativeLayout parent = (RelativeLayout) rootView;

      return new PeopleGroupListCellBinding((RelativeLayout) rootView, chevronImageView,
          chevronImageViewDark, leaderNames, name, numberOfMembers, parent);
    }
    // Converts the absent id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
