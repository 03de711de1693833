/*
 * Binds the full sign-in form layout into one object whose final fields point straight at its
 * thirty-one required views, so callers can read the inputs and press targets without repeated
 * lookups. Callers either inflate the layout through one of the two inflate methods or hand an
 * already inflated view to bind. Both paths end in bind, which finds each view in a fixed order
 * and calls the private constructor only when every lookup succeeds. A missing view stops
 * construction with a NullPointerException naming that view's resource name. The binding holds
 * nothing but these references, which never change after construction.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class ActivitySccrmSigninFullFormBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout. It is private, so callers reach the tree
   * only through getRoot and the public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText FirstNameInput;

  @NonNull
  public final TextView FirstNameTitle;

  @NonNull
  public final EditText LastNameInput;

  @NonNull
  public final TextView LastNameTitle;

  @NonNull
  public final TextView additionalInfo;

  @NonNull
  public final EditText addressInput;

  @NonNull
  public final TextView addressTitle;

  /**
   * Declared as AppCompatEditText rather than EditText, so the view under this id in the layout
   * must be of that type or a subclass.
   */
  @NonNull
  public final AppCompatEditText birthInput;

  @NonNull
  public final TextView birthdayTitle;

  @NonNull
  public final EditText cityInput;

  @NonNull
  public final TextView cityTitle;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatSpinner genderSpinner;

  @NonNull
  public final TextView genderTitle;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineEndShadow;

  @NonNull
  public final Guideline guidelineEndbtn;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineStartShadow;

  @NonNull
  public final Guideline guidelineStartbtn;

  @NonNull
  public final Guideline guidelineSubmit;

  @NonNull
  public final ImageButton ministryoneBack;

  @NonNull
  public final ImageButton ministryoneClose;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final TextView privacyText;

  /**
   * Found by id inside the tree rather than taken from the root, so it is stored apart from
   * rootView even when both name the same view.
   */
  @NonNull
  public final ConstraintLayout sccrmSignInLayout;

  @NonNull
  public final EditText stateInput;

  @NonNull
  public final TextView stateTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final EditText zipInput;

  @NonNull
  public final TextView zipTitle;

  /**
   * Private, so bind is the only way to build an instance, and bind passes only views it has
   * already checked for null.
   */
  private ActivitySccrmSigninFullFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText FirstNameInput, @NonNull TextView FirstNameTitle,
      @NonNull EditText LastNameInput, @NonNull TextView LastNameTitle,
      @NonNull TextView additionalInfo, @NonNull EditText addressInput,
      @NonNull TextView addressTitle, @NonNull AppCompatEditText birthInput,
      @NonNull TextView birthdayTitle, @NonNull EditText cityInput, @NonNull TextView cityTitle,
      @NonNull TextView description, @NonNull AppCompatSpinner genderSpinner,
      @NonNull TextView genderTitle, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineEndShadow, @NonNull Guideline guidelineEndbtn,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineStartShadow,
      @NonNull Guideline guidelineStartbtn, @NonNull Guideline guidelineSubmit,
      @NonNull ImageButton ministryoneBack, @NonNull ImageButton ministryoneClose,
      @NonNull Button nextBtn, @NonNull TextView privacyText,
      @NonNull ConstraintLayout sccrmSignInLayout, @NonNull EditText stateInput,
      @NonNull TextView stateTitle, @NonNull TextView title, @NonNull EditText zipInput,
      @NonNull TextView zipTitle) {
    this.rootView = rootView;
    this.FirstNameInput = FirstNameInput;
    this.FirstNameTitle = FirstNameTitle;
    this.LastNameInput = LastNameInput;
    this.LastNameTitle = LastNameTitle;
    this.additionalInfo = additionalInfo;
    this.addressInput = addressInput;
    this.addressTitle = addressTitle;
    this.birthInput = birthInput;
    this.birthdayTitle = birthdayTitle;
    this.cityInput = cityInput;
    this.cityTitle = cityTitle;
    this.description = description;
    this.genderSpinner = genderSpinner;
    this.genderTitle = genderTitle;
    this.guidelineEnd = guidelineEnd;
    this.guidelineEndShadow = guidelineEndShadow;
    this.guidelineEndbtn = guidelineEndbtn;
    this.guidelineStart = guidelineStart;
    this.guidelineStartShadow = guidelineStartShadow;
    this.guidelineStartbtn = guidelineStartbtn;
    this.guidelineSubmit = guidelineSubmit;
    this.ministryoneBack = ministryoneBack;
    this.ministryoneClose = ministryoneClose;
    this.nextBtn = nextBtn;
    this.privacyText = privacyText;
    this.sccrmSignInLayout = sccrmSignInLayout;
    this.stateInput = stateInput;
    this.stateTitle = stateTitle;
    this.title = title;
    this.zipInput = zipInput;
    this.zipTitle = zipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // For a binding built by inflate this is the freshly inflated layout, not the parent it may
    // have been added to.
    return rootView;
  }

  @NonNull
  public static ActivitySccrmSigninFullFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view gets no layout params from a parent and is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySccrmSigninFullFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so that the returned view is the layout's own top
    // view and not the parent. When a parent is given, it still supplies the layout params.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_sccrm_signin_full_form, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null for this call.
      parent.addView(root);
    }
    // Routing through bind means inflate and bind fail the same way when the layout lacks a view.
    return bind(root);
  }

  @NonNull
  public static ActivitySccrmSigninFullFormBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing, keeping its id.
    int id;
    // Each step sets id before searching, so after a break id names the view that failed. For
    // example, if FirstNameInput and FirstNameTitle are found but LastNameInput is null, the block
    // is left with id holding LastNameInput's id, and the error names that entry. No later lookup
    // runs.
    missingId: {
      // Ids here come from three R classes: the imported app R and two others named in full. Each
      // lookup uses the integer that its class holds for the name.
      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.FirstNameInput;
      EditText FirstNameInput = rootView.findViewById(id);
      if (FirstNameInput == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.FirstNameTitle;
      TextView FirstNameTitle = rootView.findViewById(id);
      if (FirstNameTitle == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.LastNameInput;
      EditText LastNameInput = rootView.findViewById(id);
      if (LastNameInput == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.LastNameTitle;
      TextView LastNameTitle = rootView.findViewById(id);
      if (LastNameTitle == null) {
        break missingId;
      }

      id = mb.android.kits.ministryid.R.id.additionalInfo;
      TextView additionalInfo = rootView.findViewById(id);
      if (additionalInfo == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.addressInput;
      EditText addressInput = rootView.findViewById(id);
      if (addressInput == null) {
        break missingId;
      }

      id = R.id.addressTitle;
      TextView addressTitle = rootView.findViewById(id);
      if (addressTitle == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.birthInput;
      // findViewById's generic result is cast to the declared type at this assignment, so a view
      // of another type under this id throws ClassCastException instead of the
      // NullPointerException below.
      AppCompatEditText birthInput = rootView.findViewById(id);
      if (birthInput == null) {
        break missingId;
      }

      id = R.id.birthdayTitle;
      TextView birthdayTitle = rootView.findViewById(id);
      if (birthdayTitle == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.cityInput;
      EditText cityInput = rootView.findViewById(id);
      if (cityInput == null) {
        break missingId;
      }

      id = R.id.cityTitle;
      TextView cityTitle = rootView.findViewById(id);
      if (cityTitle == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.genderSpinner;
      // The same cast rule holds: the view with this id must be an AppCompatSpinner.
      AppCompatSpinner genderSpinner = rootView.findViewById(id);
      if (genderSpinner == null) {
        break missingId;
      }

      id = mb.android.kits.ministryid.R.id.genderTitle;
      TextView genderTitle = rootView.findViewById(id);
      if (genderTitle == null) {
        break missingId;
      }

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

      id = R.id.guidelineEndbtn;
      Guideline guidelineEndbtn = rootView.findViewById(id);
      if (guidelineEndbtn == null) {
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

      id = R.id.guidelineStartbtn;
      Guideline guidelineStartbtn = rootView.findViewById(id);
      if (guidelineStartbtn == null) {
        break missingId;
      }

      id = R.id.guidelineSubmit;
      Guideline guidelineSubmit = rootView.findViewById(id);
      if (guidelineSubmit == null) {
        break missingId;
      }

      id = mb.android.kits.ministryid.R.id.ministryone_back;
      ImageButton ministryoneBack = rootView.findViewById(id);
      if (ministryoneBack == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.ministryone_close;
      ImageButton ministryoneClose = rootView.findViewById(id);
      if (ministryoneClose == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.nextBtn;
      Button nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.privacyText;
      TextView privacyText = rootView.findViewById(id);
      if (privacyText == null) {
        break missingId;
      }

      id = mb.android.kits.ministryid.R.id.sccrmSignInLayout;
      // findViewById also matches the view it is called on, so this can return rootView itself if
      // the root carries this id.
      ConstraintLayout sccrmSignInLayout = rootView.findViewById(id);
      if (sccrmSignInLayout == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.stateInput;
      EditText stateInput = rootView.findViewById(id);
      if (stateInput == null) {
        break missingId;
      }

      id = R.id.stateTitle;
      TextView stateTitle = rootView.findViewById(id);
      if (stateTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.zipInput;
      EditText zipInput = rootView.findViewById(id);
      if (zipInput == null) {
        break missingId;
      }

      id = R.id.zipTitle;
      TextView zipTitle = rootView.findViewById(id);
      if (zipTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups, so a root of another
      // type throws ClassCastException once every view has been found.
      return new ActivitySccrmSigninFullFormBinding((ConstraintLayout) rootView, FirstNameInput,
          FirstNameTitle, LastNameInput, LastNameTitle, additionalInfo, addressInput, addressTitle,
          birthInput, birthdayTitle, cityInput, cityTitle, description, genderSpinner, genderTitle,
          guidelineEnd, guidelineEndShadow, guidelineEndbtn, guidelineStart, guidelineStartShadow,
          guidelineStartbtn, guidelineSubmit, ministryoneBack, ministryoneClose, nextBtn,
          privacyText, sccrmSignInLayout, stateInput, stateTitle, title, zipInput, zipTitle);
    }
    // Reached only through a break. getResourceName turns the kept id into its full package, type
    // and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
