/*
 * Binds a check-in station cell built from checkin_station_cell. inflate creates the tree, and
 * bind finds the two chevron images and the station text by id. The root ConstraintLayout is
 * stored twice, as rootView and as entireCell, so the whole cell is reachable through a named
 * public field. A missing child view aborts bind with an exception naming its id.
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
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class CheckinStationCellBinding implements ViewBinding {
  /**
   * Same object as entireCell; bind sets both from the one root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout entireCell;

  @NonNull
  public final ImageView selectChevron;

  @NonNull
  public final ImageView selectChevronDarkTheme;

  @NonNull
  public final TextView stationSelectText;

  private CheckinStationCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout entireCell, @NonNull ImageView selectChevron,
      @NonNull ImageView selectChevronDarkTheme, @NonNull TextView stationSelectText) {
    this.rootView = rootView;
    this.entireCell = entireCell;
    this.selectChevron = selectChevron;
    this.selectChevronDarkTheme = selectChevronDarkTheme;
    this.stationSelectText = stationSelectText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckinStationCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckinStationCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false plus the later addView keeps root pointing at the cell itself rather than at parent,
    // so bind searches the right tree. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.checkin_station_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckinStationCellBinding bind(@NonNull View rootView) {
    // Look up each required view; leave the block at the first one that is missing.
    int id;
    // Each break follows an assignment to id, so id is always set when the code after the block
    // reads it.
    missingId: {
      // The root itself serves as entireCell, so no lookup or id is needed. The cast runs before
      // any child lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // before any missing-view check.
      ConstraintLayout entireCell = (ConstraintLayout) rootView;

      // Both the plain and the dark-theme chevron must exist in the layout; bind makes no choice
      // between them.
      id = R.id.select_chevron;
      ImageView selectChevron = rootView.findViewById(id);
      if (selectChevron == null) {
        break missingId;
      }

      id = R.id.select_chevron_dark_theme;
      ImageView selectChevronDarkTheme = rootView.findViewById(id);
      if (selectChevronDarkTheme == null) {
        break missingId;
      }

      id = R.id.station_select_text;
      TextView stationSelectText = rootView.findViewById(id);
      if (stationSelectText == null) {
        break missingId;
      }

      // Reached only when all three child lookups succeeded. The first two arguments are the same
      // view.
      return new CheckinStationCellBinding((ConstraintLayout) rootView, entireCell, selectChevron,
          selectChevronDarkTheme, stationSelectText);
    }
    // The name of the failed id goes into the message in package:type/entry form, e.g. ending in
    // id/station_select_text if that text is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
