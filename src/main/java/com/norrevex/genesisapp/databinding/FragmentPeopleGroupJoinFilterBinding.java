/*
 * Binds the views of the people-group join filter layout, whose root is a MotionLayout. It finds
 * fourteen descendants by ID, among them text fields, spinners, guidelines and buttons, and keeps
 * them in final public fields. inflate creates the tree and then calls bind, and bind checks the
 * views in a fixed order. A missing view stops the lookup and raises an exception that names its
 * ID, so any binding that is returned is complete. motionLayoutContainer and getRoot both expose
 * the root itself.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class FragmentPeopleGroupJoinFilterBinding implements ViewBinding {
  /**
   * The root passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final TextView cancelButton;

  /**
   * Guidelines are zero-size helper views that ConstraintLayout uses for positioning; they are
   * still required here, and bind fails if one is missing.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ConstraintLayout home;

  /**
   * Typed as plain View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View hrTitle;

  @NonNull
  public final TextView joinsGroupsTitle;

  @NonNull
  public final EditText locationEditText;

  @NonNull
  public final TextView meetingDay;

  @NonNull
  public final Spinner meetingDaySpinner;

  @NonNull
  public final TextView meetingTime;

  @NonNull
  public final Spinner meetingTimeSpinner;

  /**
   * The same instance as rootView; bind never looks it up by ID.
   */
  @NonNull
  public final MotionLayout motionLayoutContainer;

  @NonNull
  public final TextView nearMe;

  /**
   * Typed as TextView, so a Button or any other TextView subclass with this ID also matches.
   */
  @NonNull
  public final TextView resetButton;

  @NonNull
  public final Button save;

  /**
   * Private, so only bind builds instances, and only after every lookup has succeeded.
   */
  private FragmentPeopleGroupJoinFilterBinding(@NonNull MotionLayout rootView,
      @NonNull TextView cancelButton, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull ConstraintLayout home, @NonNull View hrTitle,
      @NonNull TextView joinsGroupsTitle, @NonNull EditText locationEditText,
      @NonNull TextView meetingDay, @NonNull Spinner meetingDaySpinner,
      @NonNull TextView meetingTime, @NonNull Spinner meetingTimeSpinner,
      @NonNull MotionLayout motionLayoutContainer, @NonNull TextView nearMe,
      @NonNull TextView resetButton, @NonNull Button save) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.home = home;
    this.hrTitle = hrTitle;
    this.joinsGroupsTitle = joinsGroupsTitle;
    this.locationEditText = locationEditText;
    this.meetingDay = meetingDay;
    this.meetingDaySpinner = meetingDaySpinner;
    this.meetingTime = meetingTime;
    this.meetingTimeSpinner = meetingTimeSpinner;
    this.motionLayoutContainer = motionLayoutContainer;
    this.nearMe = nearMe;
    this.resetButton = resetButton;
    this.save = save;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPeopleGroupJoinFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent-derived LayoutParams and is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeopleGroupJoinFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the optional parent only shapes the root's LayoutParams;
    // attaching is done separately on the next lines, which lets bind always run on the layout's
    // own root.
    View root = inflater.inflate(R.layout.fragment_people_group_join_filter, parent, false);
    // Throws NullPointerException at addView when true is passed together with a null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPeopleGroupJoinFilterBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it names the view that was missing.
    int id;
    missingId: {
      // This ID comes from the R class of the package named on this line rather than from the
      // imported R.
      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.cancelButton;
      // findViewById checks rootView and its descendants. A match of an unrelated type throws
      // ClassCastException on this assignment, not a missing-view error.
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = rootView.findViewById(id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = rootView.findViewById(id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.home;
      ConstraintLayout home = rootView.findViewById(id);
      if (home == null) {
        break missingId;
      }

      id = R.id.hrTitle;
      View hrTitle = rootView.findViewById(id);
      if (hrTitle == null) {
        break missingId;
      }

      id = R.id.joinsGroupsTitle;
      TextView joinsGroupsTitle = rootView.findViewById(id);
      if (joinsGroupsTitle == null) {
        break missingId;
      }

      id = R.id.locationEditText;
      EditText locationEditText = rootView.findViewById(id);
      if (locationEditText == null) {
        break missingId;
      }

      id = R.id.meetingDay;
      TextView meetingDay = rootView.findViewById(id);
      if (meetingDay == null) {
        break missingId;
      }

      id = R.id.meetingDaySpinner;
      Spinner meetingDaySpinner = rootView.findViewById(id);
      if (meetingDaySpinner == null) {
        break missingId;
      }

      id = R.id.meetingTime;
      TextView meetingTime = rootView.findViewById(id);
      if (meetingTime == null) {
        break missingId;
      }

      id = R.id.meetingTimeSpinner;
      Spinner meetingTimeSpinner = rootView.findViewById(id);
      if (meetingTimeSpinner == null) {
        break missingId;
      }

      // The root is cast, not searched for; a root of any other type throws ClassCastException
      // here, between the spinner and nearMe lookups.
      MotionLayout motionLayoutContainer = (MotionLayout) rootView;

      id = R.id.nearMe;
      TextView nearMe = rootView.findViewById(id);
      if (nearMe == null) {
        break missingId;
      }

      id = R.id.resetButton;
      TextView resetButton = rootView.findViewById(id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view.
      return new FragmentPeopleGroupJoinFilterBinding((MotionLayout) rootView, cancelButton,
          guidelineEnd, guidelineStart, home, hrTitle, joinsGroupsTitle, locationEditText,
          meetingDay, meetingDaySpinner, meetingTime, meetingTimeSpinner, motionLayoutContainer,
          nearMe, resetButton, save);
    }
    // For example, if meetingTimeSpinner is absent, the break leaves id at
    // R.id.meetingTimeSpinner, and the name has the form package:id/meetingTimeSpinner.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception text is the fixed prefix joined with the resource name, and no binding is
    // created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
