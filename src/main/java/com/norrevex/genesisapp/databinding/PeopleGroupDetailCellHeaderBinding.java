/*
 * Wraps the header cell layout so callers reach its title, time, location, member count,
 * description, map and guideline views through typed final fields instead of repeated id lookups.
 * Callers either call inflate, which builds the view tree from the layout resource and then hands
 * it to bind, or call bind directly on a view tree they already inflated. bind checks each
 * required child in a fixed order and stops at the first absent one, throwing an exception that
 * names that id. A successful bind returns an object whose fields never change, so it can be kept
 * alongside the view it describes, for example in a list view holder.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.maps.MapView;
import com.norrevex.genesisapp.R;

/**
 * Instances exist only through bind, because the constructor is private and bind is the sole
 * caller; every field is therefore non-null once an instance is returned.
 */
public final class PeopleGroupDetailCellHeaderBinding implements ViewBinding {
  /**
   * The view handed to bind; getRoot returns it, and scrollableBody points at this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView groupDescription;

  @NonNull
  public final TextView groupLocation;

  @NonNull
  public final View groupLocationBorder;

  @NonNull
  public final ImageView groupLocationIcon;

  @NonNull
  public final TextView groupMemberCount;

  @NonNull
  public final View groupMemberCountBorder;

  @NonNull
  public final TextView groupTime;

  @NonNull
  public final View groupTimeBorder;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final MapView mapView;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this and getRoot() are one
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout scrollableBody;

  private PeopleGroupDetailCellHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView groupDescription, @NonNull TextView groupLocation,
      @NonNull View groupLocationBorder, @NonNull ImageView groupLocationIcon,
      @NonNull TextView groupMemberCount, @NonNull View groupMemberCountBorder,
      @NonNull TextView groupTime, @NonNull View groupTimeBorder, @NonNull TextView groupTitle,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight, @NonNull MapView mapView,
      @NonNull ConstraintLayout scrollableBody) {
    this.rootView = rootView;
    this.groupDescription = groupDescription;
    this.groupLocation = groupLocation;
    this.groupLocationBorder = groupLocationBorder;
    this.groupLocationIcon = groupLocationIcon;
    this.groupMemberCount = groupMemberCount;
    this.groupMemberCountBorder = groupMemberCountBorder;
    this.groupTime = groupTime;
    this.groupTimeBorder = groupTimeBorder;
    this.groupTitle = groupTitle;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.mapView = mapView;
    this.scrollableBody = scrollableBody;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleGroupDetailCellHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleGroupDetailCellHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so LayoutInflater returns the layout root rather
    // than the parent; the parent, when given, only supplies layout params here.
    View root = inflater.inflate(R.layout.people_group_detail_cell_header, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root goes through the same checks as a view inflated elsewhere, so both paths fail the
    // same way on a layout that lacks a required id.
    return bind(root);
  }

  @NonNull
  public static PeopleGroupDetailCellHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      id = R.id.groupDescription;
      TextView groupDescription = rootView.findViewById(id);
      if (groupDescription == null) {
        break missingId;
      }

      id = R.id.groupLocation;
      TextView groupLocation = rootView.findViewById(id);
      if (groupLocation == null) {
        break missingId;
      }

      id = R.id.groupLocationBorder;
      View groupLocationBorder = rootView.findViewById(id);
      if (groupLocationBorder == null) {
        break missingId;
      }

      id = R.id.groupLocationIcon;
      ImageView groupLocationIcon = rootView.findViewById(id);
      if (groupLocationIcon == null) {
        break missingId;
      }

      id = R.id.groupMemberCount;
      TextView groupMemberCount = rootView.findViewById(id);
      if (groupMemberCount == null) {
        break missingId;
      }

      id = R.id.groupMemberCountBorder;
      View groupMemberCountBorder = rootView.findViewById(id);
      if (groupMemberCountBorder == null) {
        break missingId;
      }

      id = R.id.groupTime;
      TextView groupTime = rootView.findViewById(id);
      if (groupTime == null) {
        break missingId;
      }

      id = R.id.groupTimeBorder;
      View groupTimeBorder = rootView.findViewById(id);
      if (groupTimeBorder == null) {
        break missingId;
      }

      id = R.id.groupTitle;
      TextView groupTitle = rootView.findViewById(id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.guidelineLeft;
      Guideline guidelineLeft = rootView.findViewById(id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = rootView.findViewById(id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root type throws ClassCastException
      // here, and this happens only after every id lookup has succeeded.
      ConstraintLayout scrollableBody = (ConstraintLayout) rootView;

      return new PeopleGroupDetailCellHeaderBinding((ConstraintLayout) rootView, groupDescription,
          groupLocation, groupLocationBorder, groupLocationIcon, groupMemberCount,
          groupMemberCountBorder, groupTime, groupTimeBorder, groupTitle, guidelineLeft,
          guidelineRight, mapView, scrollableBody);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
