/*
 * Holds final references to every view of the activity_sccrm_checkin_add_person layout, so callers
 * reach them through fields instead of repeated lookups. Both inflate overloads end in bind, and a
 * caller can also pass an already inflated root to bind directly. bind looks up each required view
 * by id in a fixed order and builds the instance only when every lookup succeeds; otherwise it
 * throws with the name of the first id it could not find. All fields are set once in the private
 * constructor, so an instance never changes which views it points at.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * @noinspection ALL
 */
public final class ActivitySccrmCheckinAddPersonBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, returned by getRoot; bind passes this same object again
   * as rootAddPerson.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addBackground;

  @NonNull
  public final AppCompatTextView addPerson;

  @NonNull
  public final AppCompatTextView addPhotoTitle;

  @NonNull
  public final AppCompatTextView additionalInfo;

  @NonNull
  public final AppCompatEditText badgeNoteInput;

  @NonNull
  public final AppCompatTextView badgeNoteTitle;

  @NonNull
  public final AppCompatEditText birthInput;

  @NonNull
  public final AppCompatTextView birthTitle;

  @NonNull
  public final AppCompatTextView cancelButton;

  @NonNull
  public final AppCompatTextView checkInTitle;

  @NonNull
  public final AppCompatEditText emailInput;

  @NonNull
  public final AppCompatTextView emailTitle;

  @NonNull
  public final AppCompatEditText firstNameInput;

  @NonNull
  public final AppCompatTextView firstNameTitle;

  @NonNull
  public final AppCompatSpinner genderSpinner;

  /**
   * Declared as a plain View, so bind accepts whatever widget class the layout uses under this id;
   * the same holds for relationshipSpinnerUnderline and topDivider.
   */
  @NonNull
  public final View genderSpinnerUnderline;

  @NonNull
  public final AppCompatTextView genderTitle;

  /**
   * One of seven Guideline fields; like every field here it is required, so a layout without it
   * makes bind throw instead of leaving the field null.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineHeader;

  @NonNull
  public final Guideline guidelineInputEnd;

  @NonNull
  public final Guideline guidelineInputStart;

  @NonNull
  public final Guideline guidelineMiddleEnd;

  @NonNull
  public final Guideline guidelineMiddleStart;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final LinearLayoutCompat headerLinearLayout;

  @NonNull
  public final AppCompatEditText lastNameInput;

  @NonNull
  public final AppCompatTextView lastNameTitle;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final AppCompatEditText phoneInput;

  @NonNull
  public final AppCompatTextView phoneTitle;

  @NonNull
  public final ImageView photoAdd;

  /**
   * Typed as CircleImageView from the de.hdodenhof library, so the layout must declare that class
   * under profileFab or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView profileFab;

  @NonNull
  public final AppCompatSpinner relationshipSpinner;

  @NonNull
  public final View relationshipSpinnerUnderline;

  @NonNull
  public final AppCompatTextView relationshipTitle;

  /**
   * Not found by id: bind fills it with the root itself, so it is always the same object as
   * rootView.
   */
  @NonNull
  public final RelativeLayout rootAddPerson;

  @NonNull
  public final ConstraintLayout sccrmAddPerson;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View topDivider;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument; the constructor just stores references and checks nothing.
   */
  private ActivitySccrmCheckinAddPersonBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addBackground, @NonNull AppCompatTextView addPerson,
      @NonNull AppCompatTextView addPhotoTitle, @NonNull AppCompatTextView additionalInfo,
      @NonNull AppCompatEditText badgeNoteInput, @NonNull AppCompatTextView badgeNoteTitle,
      @NonNull AppCompatEditText birthInput, @NonNull AppCompatTextView birthTitle,
      @NonNull AppCompatTextView cancelButton, @NonNull AppCompatTextView checkInTitle,
      @NonNull AppCompatEditText emailInput, @NonNull AppCompatTextView emailTitle,
      @NonNull AppCompatEditText firstNameInput, @NonNull AppCompatTextView firstNameTitle,
      @NonNull AppCompatSpinner genderSpinner, @NonNull View genderSpinnerUnderline,
      @NonNull AppCompatTextView genderTitle, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineHeader, @NonNull Guideline guidelineInputEnd,
      @NonNull Guideline guidelineInputStart, @NonNull Guideline guidelineMiddleEnd,
      @NonNull Guideline guidelineMiddleStart, @NonNull Guideline guidelineStart,
      @NonNull LinearLayoutCompat headerLinearLayout, @NonNull AppCompatEditText lastNameInput,
      @NonNull AppCompatTextView lastNameTitle, @NonNull Button nextBtn,
      @NonNull AppCompatEditText phoneInput, @NonNull AppCompatTextView phoneTitle,
      @NonNull ImageView photoAdd, @NonNull CircleImageView profileFab,
      @NonNull AppCompatSpinner relationshipSpinner, @NonNull View relationshipSpinnerUnderline,
      @NonNull AppCompatTextView relationshipTitle, @NonNull RelativeLayout rootAddPerson,
      @NonNull ConstraintLayout sccrmAddPerson, @NonNull ScrollView scrollView,
      @NonNull View topDivider) {
    this.rootView = rootView;
    this.addBackground = addBackground;
    this.addPerson = addPerson;
    this.addPhotoTitle = addPhotoTitle;
    this.additionalInfo = additionalInfo;
    this.badgeNoteInput = badgeNoteInput;
    this.badgeNoteTitle = badgeNoteTitle;
    this.birthInput = birthInput;
    this.birthTitle = birthTitle;
    this.cancelButton = cancelButton;
    this.checkInTitle = checkInTitle;
    this.emailInput = emailInput;
    this.emailTitle = emailTitle;
    this.firstNameInput = firstNameInput;
    this.firstNameTitle = firstNameTitle;
    this.genderSpinner = genderSpinner;
    this.genderSpinnerUnderline = genderSpinnerUnderline;
    this.genderTitle = genderTitle;
    this.guidelineEnd = guidelineEnd;
    this.guidelineHeader = guidelineHeader;
    this.guidelineInputEnd = guidelineInputEnd;
    this.guidelineInputStart = guidelineInputStart;
    this.guidelineMiddleEnd = guidelineMiddleEnd;
    this.guidelineMiddleStart = guidelineMiddleStart;
    this.guidelineStart = guidelineStart;
    this.headerLinearLayout = headerLinearLayout;
    this.lastNameInput = lastNameInput;
    this.lastNameTitle = lastNameTitle;
    this.nextBtn = nextBtn;
    this.phoneInput = phoneInput;
    this.phoneTitle = phoneTitle;
    this.photoAdd = photoAdd;
    this.profileFab = profileFab;
    this.relationshipSpinner = relationshipSpinner;
    this.relationshipSpinnerUnderline = relationshipSpinnerUnderline;
    this.relationshipTitle = relationshipTitle;
    this.rootAddPerson = rootAddPerson;
    this.sccrmAddPerson = sccrmAddPerson;
    this.scrollView = scrollView;
    this.topDivider = topDivider;
  }

  /**
   * Returns the root stored at construction, typed as RelativeLayout because bind casts the root
   * to that class.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent and
   * the caller must add it to a view hierarchy itself.
   */
  @NonNull
  public static ActivitySccrmCheckinAddPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only so that the root's layout params are built for the parent's
   * type, keeping attachToRoot false. When attachToParent is true, parent must be non-null,
   * because addView is called on it directly.
   */
  @NonNull
  public static ActivitySccrmCheckinAddPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sccrm_checkin_add_person, parent, false);
    if (attachToParent) {
      // The view is added here rather than by the inflater because inflate with attachToRoot true
      // would return the parent, not the layout root that bind needs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding from an inflated tree; each lookup searches rootView and all of its
   * descendants. A view found under a class other than its field type fails with
   * ClassCastException at the assignment, not with the missing-view error.
   */
  @NonNull
  public static ActivitySccrmCheckinAddPersonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Every failed lookup breaks to the code below with id still holding the failing id. For
    // example, if birthInput is absent, the six lookups before it succeed, id is left as
    // R.id.birthInput, and the exception names that resource.
    missingId: {
      id = R.id.addBackground;
      ImageView addBackground = rootView.findViewById(id);
      // findViewById gives null when no view in the tree has the id; every check below repeats
      // this pattern.
      if (addBackground == null) {
        break missingId;
      }

      id = R.id.addPerson;
      AppCompatTextView addPerson = rootView.findViewById(id);
      if (addPerson == null) {
        break missingId;
      }

      id = R.id.addPhotoTitle;
      AppCompatTextView addPhotoTitle = rootView.findViewById(id);
      if (addPhotoTitle == null) {
        break missingId;
      }

      id = R.id.additionalInfo;
      AppCompatTextView additionalInfo = rootView.findViewById(id);
      if (additionalInfo == null) {
        break missingId;
      }

      id = R.id.badgeNoteInput;
      AppCompatEditText badgeNoteInput = rootView.findViewById(id);
      if (badgeNoteInput == null) {
        break missingId;
      }

      id = R.id.badgeNoteTitle;
      AppCompatTextView badgeNoteTitle = rootView.findViewById(id);
      if (badgeNoteTitle == null) {
        break missingId;
      }

      id = R.id.birthInput;
      AppCompatEditText birthInput = rootView.findViewById(id);
      if (birthInput == null) {
        break missingId;
      }

      id = R.id.birthTitle;
      AppCompatTextView birthTitle = rootView.findViewById(id);
      if (birthTitle == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      AppCompatTextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.checkInTitle;
      AppCompatTextView checkInTitle = rootView.findViewById(id);
      if (checkInTitle == null) {
        break missingId;
      }

      id = R.id.emailInput;
      AppCompatEditText emailInput = rootView.findViewById(id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.emailTitle;
      AppCompatTextView emailTitle = rootView.findViewById(id);
      if (emailTitle == null) {
        break missingId;
      }

      id = R.id.firstNameInput;
      AppCompatEditText firstNameInput = rootView.findViewById(id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = R.id.firstNameTitle;
      AppCompatTextView firstNameTitle = rootView.findViewById(id);
      if (firstNameTitle == null) {
        break missingId;
      }

      id = R.id.genderSpinner;
      AppCompatSpinner genderSpinner = rootView.findViewById(id);
      if (genderSpinner == null) {
        break missingId;
      }

      id = R.id.genderSpinnerUnderline;
      View genderSpinnerUnderline = rootView.findViewById(id);
      if (genderSpinnerUnderline == null) {
        break missingId;
      }

      id = R.id.genderTitle;
      AppCompatTextView genderTitle = rootView.findViewById(id);
      if (genderTitle == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = rootView.findViewById(id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineHeader;
      Guideline guidelineHeader = rootView.findViewById(id);
      if (guidelineHeader == null) {
        break missingId;
      }

      id = R.id.guidelineInputEnd;
      Guideline guidelineInputEnd = rootView.findViewById(id);
      if (guidelineInputEnd == null) {
        break missingId;
      }

      id = R.id.guidelineInputStart;
      Guideline guidelineInputStart = rootView.findViewById(id);
      if (guidelineInputStart == null) {
        break missingId;
      }

      id = R.id.guidelineMiddleEnd;
      Guideline guidelineMiddleEnd = rootView.findViewById(id);
      if (guidelineMiddleEnd == null) {
        break missingId;
      }

      id = R.id.guidelineMiddleStart;
      Guideline guidelineMiddleStart = rootView.findViewById(id);
      if (guidelineMiddleStart == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = rootView.findViewById(id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.headerLinearLayout;
      LinearLayoutCompat headerLinearLayout = rootView.findViewById(id);
      if (headerLinearLayout == null) {
        break missingId;
      }

      id = R.id.lastNameInput;
      AppCompatEditText lastNameInput = rootView.findViewById(id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = R.id.lastNameTitle;
      AppCompatTextView lastNameTitle = rootView.findViewById(id);
      if (lastNameTitle == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      Button nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      AppCompatEditText phoneInput = rootView.findViewById(id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.phoneTitle;
      AppCompatTextView phoneTitle = rootView.findViewById(id);
      if (phoneTitle == null) {
        break missingId;
      }

      id = R.id.photoAdd;
      ImageView photoAdd = rootView.findViewById(id);
      if (photoAdd == null) {
        break missingId;
      }

      id = R.id.profileFab;
      CircleImageView profileFab = rootView.findViewById(id);
      if (profileFab == null) {
        break missingId;
      }

      id = R.id.relationshipSpinner;
      AppCompatSpinner relationshipSpinner = rootView.findViewById(id);
      if (relationshipSpinner == null) {
        break missingId;
      }

      id = R.id.relationshipSpinnerUnderline;
      View relationshipSpinnerUnderline = rootView.findViewById(id);
      if (relationshipSpinnerUnderline == null) {
        break missingId;
      }

      id = R.id.relationshipTitle;
      AppCompatTextView relationshipTitle = rootView.findViewById(id);
      if (relationshipTitle == null) {
        break missingId;
      }

      // A cast, not a lookup, so this step cannot break out of the block; a root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout rootAddPerson = (RelativeLayout) rootView;

      id = R.id.sccrmAddPerson;
      ConstraintLayout sccrmAddPerson = rootView.findViewById(id);
      if (sccrmAddPerson == null) {
        break missingId;
      }

      id = com.facebook.stetho.R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = rootView.findViewById(id);
      if (topDivider == null) {
        break missingId;
      }

      // Reached only when all lookups above returned non-null; the root is passed twice, as
      // rootView and as rootAddPerson.
      return new ActivitySccrmCheckinAddPersonBinding((RelativeLayout) rootView, addBackground,
          addPerson, addPhotoTitle, additionalInfo, badgeNoteInput, badgeNoteTitle, birthInput,
          birthTitle, cancelButton, checkInTitle, emailInput, emailTitle, firstNameInput,
          firstNameTitle, genderSpinner, genderSpinnerUnderline, genderTitle, guidelineEnd,
          guidelineHeader, guidelineInputEnd, guidelineInputStart, guidelineMiddleEnd,
          guidelineMiddleStart, guidelineStart, headerLinearLayout, lastNameInput, lastNameTitle,
          nextBtn, phoneInput, phoneTitle, photoAdd, profileFab, relationshipSpinner,
          relationshipSpinnerUnderline, relationshipTitle, rootAddPerson, sccrmAddPerson, scrollView,
          topDivider);
    }
    // Runs only after a break. getResourceName turns the integer id into its full
    // package:type/entry name, and it throws Resources.NotFoundException if the id is not a known
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a binding with a null field; the message names only
    // the first missing view, even when several are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
