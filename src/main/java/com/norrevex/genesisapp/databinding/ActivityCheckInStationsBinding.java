/*
 * Holds typed references to the views of the check-in stations layout, whose root is a
 * ConstraintLayout. The inflate methods build the view tree from the layout resource and pass its
 * root to bind. bind looks up each required child in a fixed order and feeds them to the private
 * constructor. The first absent id stops the lookups and produces a NullPointerException naming
 * that id, so a binding that is returned has no null fields.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityCheckInStationsBinding implements ViewBinding {
  /**
   * This is the same object as layoutParent, since bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView checkInTitle;

  @NonNull
  public final TextView churchName;

  /**
   * The field is typed only as View, so a view of any class with this id satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guidelineEndShadow;

  @NonNull
  public final Guideline guidelineStartShadow;

  /**
   * The root carries this id, so bind takes the root itself rather than searching its children.
   */
  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final ImageButton ministryoneClose;

  @NonNull
  public final TextView stationDescription;

  @NonNull
  public final LinearLayout stationLayout;

  @NonNull
  public final RecyclerView stationList;

  /**
   * The field is typed as CircleImageView. A view with this id but of another class fails with a
   * ClassCastException in bind, not with the missing-id exception.
   */
  @NonNull
  public final CircleImageView stationLogo;

  @NonNull
  public final View topBorder;

  /**
   * The constructor only stores the views that bind has already checked for null.
   */
  private ActivityCheckInStationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView checkInTitle, @NonNull TextView churchName, @NonNull View divider,
      @NonNull Guideline guidelineEndShadow, @NonNull Guideline guidelineStartShadow,
      @NonNull ConstraintLayout layoutParent, @NonNull ImageButton ministryoneClose,
      @NonNull TextView stationDescription, @NonNull LinearLayout stationLayout,
      @NonNull RecyclerView stationList, @NonNull CircleImageView stationLogo,
      @NonNull View topBorder) {
    this.rootView = rootView;
    this.checkInTitle = checkInTitle;
    this.churchName = churchName;
    this.divider = divider;
    this.guidelineEndShadow = guidelineEndShadow;
    this.guidelineStartShadow = guidelineStartShadow;
    this.layoutParent = layoutParent;
    this.ministryoneClose = ministryoneClose;
    this.stationDescription = stationDescription;
    this.stationLayout = stationLayout;
    this.stationList = stationList;
    this.stationLogo = stationLogo;
    this.topBorder = topBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckInStationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater with attach false, so it only supplies layout params for
   * the root. When attachToParent is true, parent must be non-null or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityCheckInStationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_check_in_stations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckInStationsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the current lookup, so a break leaves it naming the first missing
    // view. For instance, a layout lacking divider passes checkInTitle and churchName, then fails
    // on divider without checking the rest.
    missingId: {
      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.checkInTitle;
      TextView checkInTitle = rootView.findViewById(id);
      if (checkInTitle == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.churchName;
      TextView churchName = rootView.findViewById(id);
      if (churchName == null) {
        break missingId;
      }

      // These ids mix the app's R class with another R class. Only the integer value matters to
      // findViewById, so it must match the id in the inflated layout.
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guidelineEndShadow;
      Guideline guidelineEndShadow = rootView.findViewById(id);
      if (guidelineEndShadow == null) {
        break missingId;
      }

      id = R.id.guidelineStartShadow;
      Guideline guidelineStartShadow = rootView.findViewById(id);
      if (guidelineStartShadow == null) {
        break missingId;
      }

      // The cast runs partway through the sequence. A root that is not a ConstraintLayout throws a
      // ClassCastException here, even when later ids are absent.
      ConstraintLayout layoutParent = (ConstraintLayout) rootView;

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.ministryone_close;
      ImageButton ministryoneClose = rootView.findViewById(id);
      if (ministryoneClose == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.stationDescription;
      TextView stationDescription = rootView.findViewById(id);
      if (stationDescription == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.stationLayout;
      LinearLayout stationLayout = rootView.findViewById(id);
      if (stationLayout == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.stationList;
      RecyclerView stationList = rootView.findViewById(id);
      if (stationList == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.stationLogo;
      CircleImageView stationLogo = rootView.findViewById(id);
      if (stationLogo == null) {
        break missingId;
      }

      id = R.id.topBorder;
      View topBorder = rootView.findViewById(id);
      if (topBorder == null) {
        break missingId;
      }

      // The root is cast again for rootView, which makes rootView and layoutParent the same
      // object.
      return new ActivityCheckInStationsBinding((ConstraintLayout) rootView, checkInTitle, churchName,
          divider, guidelineEndShadow, guidelineStartShadow, layoutParent, ministryoneClose,
          stationDescription, stationLayout, stationList, stationLogo, topBorder);
    }
    // getResourceName gives the package:type/entry form of the failed id for the message, and it
    // throws Resources.NotFoundException if that id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
