/*
 * View binding for the activity_check_in layout: a ScrollView root holding a ConstraintLayout with
 * text, image, button and guideline views. inflate builds the tree detached, attaches it on
 * request and calls bind. bind finds each required view by id in a fixed order and stops at the
 * first one missing, throwing NullPointerException with that id's resource name. The root is
 * exposed both through getRoot and as scrollParent. Most ids come from another package's R class,
 * while the four guidelines use this module's R.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class ActivityCheckInBinding implements ViewBinding {
  /**
   * Same object as scrollParent; kept separately to back getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView checkInTitle;

  @NonNull
  public final ImageView churchIcon;

  @NonNull
  public final TextView description;

  /**
   * The four guideline fields are ConstraintLayout positioning helpers that draw nothing; they are
   * still required, so a layout without them fails bind.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineEndShadow;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineStartShadow;

  @NonNull
  public final Button largeCloseButton;

  @NonNull
  public final TextView laterText;

  @NonNull
  public final ImageButton ministryoneClose;

  @NonNull
  public final TextView notActiveTitle;

  @NonNull
  public final ImageView pinIcon;

  @NonNull
  public final ConstraintLayout sccrmCheckInLayout;

  /**
   * Alias of the root, set by casting rather than by a lookup.
   */
  @NonNull
  public final ScrollView scrollParent;

  /**
   * Private: instances are created only by bind after every lookup has succeeded, so no field is
   * null.
   */
  private ActivityCheckInBinding(@NonNull ScrollView rootView, @NonNull TextView checkInTitle,
      @NonNull ImageView churchIcon, @NonNull TextView description, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineEndShadow, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineStartShadow, @NonNull Button largeCloseButton,
      @NonNull TextView laterText, @NonNull ImageButton ministryoneClose,
      @NonNull TextView notActiveTitle, @NonNull ImageView pinIcon,
      @NonNull ConstraintLayout sccrmCheckInLayout, @NonNull ScrollView scrollParent) {
    this.rootView = rootView;
    this.checkInTitle = checkInTitle;
    this.churchIcon = churchIcon;
    this.description = description;
    this.guidelineEnd = guidelineEnd;
    this.guidelineEndShadow = guidelineEndShadow;
    this.guidelineStart = guidelineStart;
    this.guidelineStartShadow = guidelineStartShadow;
    this.largeCloseButton = largeCloseButton;
    this.laterText = laterText;
    this.ministryoneClose = ministryoneClose;
    this.notActiveTitle = notActiveTitle;
    this.pinIcon = pinIcon;
    this.sccrmCheckInLayout = sccrmCheckInLayout;
    this.scrollParent = scrollParent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent only supplying layout parameters; the explicit addView
    // below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckInBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing only the first one reached
      // is reported.
      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.checkInTitle;
      TextView checkInTitle = rootView.findViewById(id);
      if (checkInTitle == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.churchIcon;
      ImageView churchIcon = rootView.findViewById(id);
      if (churchIcon == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      // From here through the fourth guideline the ids come from this module's R class; the layout
      // must still define views with these ids or bind throws.
      id = R.id.guidelineEnd;
      Guideline guidelineEnd = rootView.findViewById(id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineEndShadow;
      Guideline guidelineEndShadow = rootView.findViewById(id);
      if (guidelineEndShadow == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = rootView.findViewById(id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guidelineStartShadow;
      Guideline guidelineStartShadow = rootView.findViewById(id);
      if (guidelineStartShadow == null) {
        break missingId;
      }

      // Switches back to the other package's R; several ids here are snake_case while the fields
      // are camelCase, e.g. large_close_button backs largeCloseButton.
      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.large_close_button;
      Button largeCloseButton = rootView.findViewById(id);
      if (largeCloseButton == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.laterText;
      TextView laterText = rootView.findViewById(id);
      if (laterText == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.ministryone_close;
      ImageButton ministryoneClose = rootView.findViewById(id);
      if (ministryoneClose == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.not_active_title;
      TextView notActiveTitle = rootView.findViewById(id);
      if (notActiveTitle == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.pin_icon;
      ImageView pinIcon = rootView.findViewById(id);
      if (pinIcon == null) {
        break missingId;
      }

      // Last lookup; getting past it means all thirteen child views were found.
      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.sccrmCheckInLayout;
      ConstraintLayout sccrmCheckInLayout = rootView.findViewById(id);
      if (sccrmCheckInLayout == null) {
        break missingId;
      }

      // No null check precedes this; a null root would already have thrown at the first
      // findViewById, and a root that is not a ScrollView fails this cast.
      ScrollView scrollParent = (ScrollView) rootView;

      return new ActivityCheckInBinding((ScrollView) rootView, checkInTitle, churchIcon,
          description, guidelineEnd, guidelineEndShadow, guidelineStart, guidelineStartShadow,
          largeCloseButton, laterText, ministryoneClose, notActiveTitle, pinIcon,
          sccrmCheckInLayout, scrollParent);
    }
    // id still holds the value set just before the failing lookup, e.g. a missing pin_icon reports
    // that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
