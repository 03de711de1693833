/*
 * Binds the activity_group_in_person layout: inflate builds the view tree, and bind resolves
 * fifteen children by id plus the root into one immutable holder. Lookups run in a fixed order and
 * stop at the first missing view, so a failure reports only one absent id even if several are
 * missing. The root object is exposed twice, through getRoot() and through the public layoutParent
 * field.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

/**
 * Holds the views of the activity_group_in_person layout. Most ids come from the R class of the
 * com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3 package, and only the two
 * guidelines from this app's R.
 */
public final class ActivityGroupInPersonBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot(), which returns the same ConstraintLayout
   * that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backButtonIcon;

  @NonNull
  public final EditText badgeInput;

  @NonNull
  public final TextView badgeTitle;

  @NonNull
  public final RecyclerView groupList;

  @NonNull
  public final TextView groupSelectedText;

  @NonNull
  public final Guideline guidelineEndShadow;

  @NonNull
  public final Guideline guidelineStartShadow;

  /**
   * Same object as rootView. bind assigns it by casting the root rather than by an id lookup, so
   * it can never be the cause of a missing-view failure.
   */
  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final LinearLayout peopleSelectedLayout;

  @NonNull
  public final ImageView personLogo;

  /**
   * Typed as CircleImageView from the de.hdodenhof library. The generic findViewById result is
   * cast to that type on assignment, so a view of another class under this id throws
   * ClassCastException in bind rather than the missing-view exception.
   */
  @NonNull
  public final CircleImageView personLogoTextVersion;

  @NonNull
  public final TextView personName;

  @NonNull
  public final TextView stationDescription;

  @NonNull
  public final LinearLayout stationLayout;

  @NonNull
  public final TextView titleLayout;

  /**
   * Private constructor: instances come only from bind, which has confirmed every argument
   * non-null before calling it.
   */
  private ActivityGroupInPersonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView backButtonIcon, @NonNull EditText badgeInput, @NonNull TextView badgeTitle,
      @NonNull RecyclerView groupList, @NonNull TextView groupSelectedText,
      @NonNull Guideline guidelineEndShadow, @NonNull Guideline guidelineStartShadow,
      @NonNull ConstraintLayout layoutParent, @NonNull Button nextBtn,
      @NonNull LinearLayout peopleSelectedLayout, @NonNull ImageView personLogo,
      @NonNull CircleImageView personLogoTextVersion, @NonNull TextView personName,
      @NonNull TextView stationDescription, @NonNull LinearLayout stationLayout,
      @NonNull TextView titleLayout) {
    this.rootView = rootView;
    this.backButtonIcon = backButtonIcon;
    this.badgeInput = badgeInput;
    this.badgeTitle = badgeTitle;
    this.groupList = groupList;
    this.groupSelectedText = groupSelectedText;
    this.guidelineEndShadow = guidelineEndShadow;
    this.guidelineStartShadow = guidelineStartShadow;
    this.layoutParent = layoutParent;
    this.nextBtn = nextBtn;
    this.peopleSelectedLayout = peopleSelectedLayout;
    this.personLogo = personLogo;
    this.personLogoTextVersion = personLogoTextVersion;
    this.personName = personName;
    this.stationDescription = stationDescription;
    this.stationLayout = stationLayout;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupInPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupInPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the inflater can still use parent for layout params; attaching, if
    // requested, is done by the next step.
    View root = inflater.inflate(R.layout.activity_group_in_person, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupInPersonBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // If an id from this R does not exist in the inflated tree, findViewById returns null and
      // bind stops here with that id's name in the message.
      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.backButtonIcon;
      TextView backButtonIcon = rootView.findViewById(id);
      if (backButtonIcon == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.badgeInput;
      EditText badgeInput = rootView.findViewById(id);
      if (badgeInput == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.badgeTitle;
      TextView badgeTitle = rootView.findViewById(id);
      if (badgeTitle == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.groupList;
      RecyclerView groupList = rootView.findViewById(id);
      if (groupList == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.groupSelectedText;
      TextView groupSelectedText = rootView.findViewById(id);
      if (groupSelectedText == null) {
        break missingId;
      }

      // These two ids are read from com.norrevex.genesisapp.R, unlike the neighbouring
      // lookups, and both sets of ids have to match the same inflated layout.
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

      // No lookup and no change to id. The root itself becomes layoutParent, and the
      // ConstraintLayout cast here throws first if the root has another type.
      ConstraintLayout layoutParent = (ConstraintLayout) rootView;

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.nextBtn;
      Button nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.peopleSelectedLayout;
      LinearLayout peopleSelectedLayout = rootView.findViewById(id);
      if (peopleSelectedLayout == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.personLogo;
      ImageView personLogo = rootView.findViewById(id);
      if (personLogo == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.personLogoTextVersion;
      CircleImageView personLogoTextVersion = rootView.findViewById(id);
      if (personLogoTextVersion == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.personName;
      TextView personName = rootView.findViewById(id);
      if (personName == null) {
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

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.titleLayout;
      TextView titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, so layoutParent and getRoot() end up
      // holding the identical instance.
      return new ActivityGroupInPersonBinding((ConstraintLayout) rootView, backButtonIcon,
          badgeInput, badgeTitle, groupList, groupSelectedText, guidelineEndShadow,
          guidelineStartShadow, layoutParent, nextBtn, peopleSelectedLayout, personLogo,
          personLogoTextVersion, personName, stationDescription, stationLayout, titleLayout);
    }
    // For example, if badgeInput is absent, the first lookup succeeds and the second breaks out.
    // id still holds badgeInput's value, so the message names that entry, and groupList and every
    // later view go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
