/*
 * Wraps the view tree of the activity_sccrm_profile_edit layout in one object whose final fields
 * give typed access to 64 views found by id, plus the root. Callers either use one of the two
 * inflate overloads, which both end in bind, or call bind directly on a tree they already hold.
 * bind searches that tree for each id in a fixed order and stops at the first id with no view,
 * throwing NullPointerException that names the resource. If every view is found, bind hands them
 * all to the private constructor. Nothing is reassigned after construction, so every field stays
 * tied to the tree that was passed to bind.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Suppresses every warning category for this class, so tools that honor the annotation report
 * nothing here.
 */
@SuppressWarnings("all")
public final class ActivitySccrmProfileEditBinding implements ViewBinding {
  /**
   * Holds the view passed to bind. It is private and reached through getRoot, unlike the public
   * child fields. Because of its type, the layout's top view must be a ConstraintLayout. Otherwise
   * the cast in bind's constructor call throws ClassCastException, and that happens only after all
   * 64 lookups have succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout addSecondaryAddress;

  @NonNull
  public final EditText addressInput;

  /**
   * Fields ending in 2 pair with the same names without the suffix. Each is bound to its own id
   * ending in 2, so code that fills one set of address fields must name the other set separately.
   */
  @NonNull
  public final EditText addressInput2;

  @NonNull
  public final TextView addressTitle;

  @NonNull
  public final TextView addressTitle2;

  @NonNull
  public final AppCompatSpinner addressTypeSpinner;

  @NonNull
  public final AppCompatSpinner addressTypeSpinner2;

  @NonNull
  public final TextView addressTypeTitle;

  @NonNull
  public final TextView addressTypeTitle2;

  /**
   * Declared AppCompatTextView rather than Button. The layout view with this id must therefore be
   * an AppCompatTextView or a subclass of it. Click listeners attach through the View API it
   * inherits.
   */
  @NonNull
  public final AppCompatTextView cancelButton;

  @NonNull
  public final EditText cityInput;

  @NonNull
  public final EditText cityInput2;

  @NonNull
  public final TextView cityTitle;

  @NonNull
  public final TextView cityTitle2;

  @NonNull
  public final EditText countryInput;

  @NonNull
  public final EditText countryInput2;

  @NonNull
  public final TextView countryTitle;

  @NonNull
  public final TextView countryTitle2;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final TextView emailTitle;

  /**
   * The four date inputs use AppCompatEditText, while the other inputs use plain EditText. Both
   * accept the same EditText calls, but the layout tag for these ids must produce the narrower
   * type.
   */
  @NonNull
  public final AppCompatEditText endDateInput;

  @NonNull
  public final AppCompatEditText endDateInput2;

  @NonNull
  public final TextView endDateTitle;

  @NonNull
  public final TextView endDateTitle2;

  @NonNull
  public final EditText firstNameInput;

  @NonNull
  public final TextView firstNameTitle;

  /**
   * Guidelines are ConstraintLayout positioning helpers that draw nothing, yet bind still requires
   * each of the seven. Deleting one from the layout makes bind throw even if no code reads the
   * field.
   */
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
  public final EditText homePhoneInput;

  @NonNull
  public final TextView homePhoneTitle;

  @NonNull
  public final EditText lastNameInput;

  @NonNull
  public final TextView lastNameTitle;

  @NonNull
  public final FrameLayout makeThisMyPrimaryAddress;

  @NonNull
  public final EditText mobilePhoneInput;

  @NonNull
  public final TextView mobilePhoneTitle;

  /**
   * The only field typed as Button. Any Button subclass the layout inflates for this id still
   * fits.
   */
  @NonNull
  public final Button nextBtn;

  @NonNull
  public final TextView personalAndContactInfo;

  @NonNull
  public final ImageView photoAdd;

  @NonNull
  public final EditText preferredNameInput;

  @NonNull
  public final TextView preferredNameTitle;

  @NonNull
  public final TextView primaryAddress;

  /**
   * CircleImageView comes from the de.hdodenhof library. Like whiteBackground, it is handled here
   * purely as a view of that class, and bind requires it to be present.
   */
  @NonNull
  public final CircleImageView profileFab;

  @NonNull
  public final FrameLayout removeSecondaryAddress;

  /**
   * Looked up by its own id, unlike rootView, which bind receives as given and only casts.
   */
  @NonNull
  public final ConstraintLayout sccrmSignInLayout;

  @NonNull
  public final TextView secondaryAddress;

  @NonNull
  public final AppCompatEditText startDateInput;

  @NonNull
  public final AppCompatEditText startDateInput2;

  @NonNull
  public final TextView startDateTitle;

  @NonNull
  public final TextView startDateTitle2;

  @NonNull
  public final EditText stateInput;

  @NonNull
  public final EditText stateInput2;

  @NonNull
  public final TextView stateTitle;

  @NonNull
  public final TextView stateTitle2;

  @NonNull
  public final TextView title;

  /**
   * The only field whose name does not match its layout id: bind finds it under
   * R.id.white_background. Searching the layout for the field name will not find the view.
   */
  @NonNull
  public final CircleImageView whiteBackground;

  @NonNull
  public final EditText zipInput;

  @NonNull
  public final EditText zipInput2;

  @NonNull
  public final TextView zipTitle;

  @NonNull
  public final TextView zipTitle2;

  /**
   * Private, so bind is the only way to build an instance. That guarantees every argument is a
   * view already found in the tree. The call in bind passes 65 arguments by position, and many
   * share a type (EditText, TextView, Guideline), so swapping two of them would still compile but
   * would bind the wrong views.
   */
  private ActivitySccrmProfileEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout addSecondaryAddress, @NonNull EditText addressInput,
      @NonNull EditText addressInput2, @NonNull TextView addressTitle,
      @NonNull TextView addressTitle2, @NonNull AppCompatSpinner addressTypeSpinner,
      @NonNull AppCompatSpinner addressTypeSpinner2, @NonNull TextView addressTypeTitle,
      @NonNull TextView addressTypeTitle2, @NonNull AppCompatTextView cancelButton,
      @NonNull EditText cityInput, @NonNull EditText cityInput2, @NonNull TextView cityTitle,
      @NonNull TextView cityTitle2, @NonNull EditText countryInput, @NonNull EditText countryInput2,
      @NonNull TextView countryTitle, @NonNull TextView countryTitle2, @NonNull EditText emailInput,
      @NonNull TextView emailTitle, @NonNull AppCompatEditText endDateInput,
      @NonNull AppCompatEditText endDateInput2, @NonNull TextView endDateTitle,
      @NonNull TextView endDateTitle2, @NonNull EditText firstNameInput,
      @NonNull TextView firstNameTitle, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineEndShadow, @NonNull Guideline guidelineEndbtn,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineStartShadow,
      @NonNull Guideline guidelineStartbtn, @NonNull Guideline guidelineSubmit,
      @NonNull EditText homePhoneInput, @NonNull TextView homePhoneTitle,
      @NonNull EditText lastNameInput, @NonNull TextView lastNameTitle,
      @NonNull FrameLayout makeThisMyPrimaryAddress, @NonNull EditText mobilePhoneInput,
      @NonNull TextView mobilePhoneTitle, @NonNull Button nextBtn,
      @NonNull TextView personalAndContactInfo, @NonNull ImageView photoAdd,
      @NonNull EditText preferredNameInput, @NonNull TextView preferredNameTitle,
      @NonNull TextView primaryAddress, @NonNull CircleImageView profileFab,
      @NonNull FrameLayout removeSecondaryAddress, @NonNull ConstraintLayout sccrmSignInLayout,
      @NonNull TextView secondaryAddress, @NonNull AppCompatEditText startDateInput,
      @NonNull AppCompatEditText startDateInput2, @NonNull TextView startDateTitle,
      @NonNull TextView startDateTitle2, @NonNull EditText stateInput,
      @NonNull EditText stateInput2, @NonNull TextView stateTitle, @NonNull TextView stateTitle2,
      @NonNull TextView title, @NonNull CircleImageView whiteBackground,
      @NonNull EditText zipInput, @NonNull EditText zipInput2, @NonNull TextView zipTitle,
      @NonNull TextView zipTitle2) {
    // Each assignment stores one argument unchanged. The positional order in bind's constructor
    // call is the only thing tying each field to its view.
    this.rootView = rootView;
    this.addSecondaryAddress = addSecondaryAddress;
    this.addressInput = addressInput;
    this.addressInput2 = addressInput2;
    this.addressTitle = addressTitle;
    this.addressTitle2 = addressTitle2;
    this.addressTypeSpinner = addressTypeSpinner;
    this.addressTypeSpinner2 = addressTypeSpinner2;
    this.addressTypeTitle = addressTypeTitle;
    this.addressTypeTitle2 = addressTypeTitle2;
    this.cancelButton = cancelButton;
    this.cityInput = cityInput;
    this.cityInput2 = cityInput2;
    this.cityTitle = cityTitle;
    this.cityTitle2 = cityTitle2;
    this.countryInput = countryInput;
    this.countryInput2 = countryInput2;
    this.countryTitle = countryTitle;
    this.countryTitle2 = countryTitle2;
    this.emailInput = emailInput;
    this.emailTitle = emailTitle;
    this.endDateInput = endDateInput;
    this.endDateInput2 = endDateInput2;
    this.endDateTitle = endDateTitle;
    this.endDateTitle2 = endDateTitle2;
    this.firstNameInput = firstNameInput;
    this.firstNameTitle = firstNameTitle;
    this.guidelineEnd = guidelineEnd;
    this.guidelineEndShadow = guidelineEndShadow;
    this.guidelineEndbtn = guidelineEndbtn;
    this.guidelineStart = guidelineStart;
    this.guidelineStartShadow = guidelineStartShadow;
    this.guidelineStartbtn = guidelineStartbtn;
    this.guidelineSubmit = guidelineSubmit;
    this.homePhoneInput = homePhoneInput;
    this.homePhoneTitle = homePhoneTitle;
    this.lastNameInput = lastNameInput;
    this.lastNameTitle = lastNameTitle;
    this.makeThisMyPrimaryAddress = makeThisMyPrimaryAddress;
    this.mobilePhoneInput = mobilePhoneInput;
    this.mobilePhoneTitle = mobilePhoneTitle;
    this.nextBtn = nextBtn;
    this.personalAndContactInfo = personalAndContactInfo;
    this.photoAdd = photoAdd;
    this.preferredNameInput = preferredNameInput;
    this.preferredNameTitle = preferredNameTitle;
    this.primaryAddress = primaryAddress;
    this.profileFab = profileFab;
    this.removeSecondaryAddress = removeSecondaryAddress;
    this.sccrmSignInLayout = sccrmSignInLayout;
    this.secondaryAddress = secondaryAddress;
    this.startDateInput = startDateInput;
    this.startDateInput2 = startDateInput2;
    this.startDateTitle = startDateTitle;
    this.startDateTitle2 = startDateTitle2;
    this.stateInput = stateInput;
    this.stateInput2 = stateInput2;
    this.stateTitle = stateTitle;
    this.stateTitle2 = stateTitle2;
    this.title = title;
    this.whiteBackground = whiteBackground;
    this.zipInput = zipInput;
    this.zipInput2 = zipInput2;
    this.zipTitle = zipTitle;
    this.zipTitle2 = zipTitle2;
  }

  /**
   * Meets the ViewBinding contract with a ConstraintLayout return type, so callers get the root
   * without a cast, for example to pass to setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container. Fits an activity
   * that sets the returned root as its whole content.
   */
  @NonNull
  public static ActivitySccrmProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and optionally attaches it to parent, then binds the new root. When
   * attachToParent is true, parent must be non-null, because it is dereferenced directly.
   */
  @NonNull
  public static ActivitySccrmProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, the inflater would return parent instead of
    // the new view, and bind would then search and cast the parent. Passing parent still lets the
    // root take layout params from that container.
    View root = inflater.inflate(R.layout.activity_sccrm_profile_edit, parent, false);
    // The view is added only after inflation returns the inflated root. With a null parent and
    // attachToParent true, this line throws NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view in the freshly inflated layout surfaces here as bind's NullPointerException,
    // and attaching has already happened if requested.
    return bind(root);
  }

  /**
   * Builds a binding over an existing tree, such as a view from an adapter or fragment, and
   * returns a new instance on each call. rootView must be the layout's top ConstraintLayout.
   * Passing a parent or a child makes the final cast fail or makes lookups miss.
   */
  @NonNull
  public static ActivitySccrmProfileEditBinding bind(@NonNull View rootView) {
    // Looks up every required view in order; the first one missing is reported by its id.
    int id;
    // The labeled block lets each failed lookup jump past the return to the error code with a
    // single break. id is kept outside the block so it survives the jump.
    missingId: {
      // id is assigned before every lookup, never after. When a break runs, id therefore still
      // holds the identifier that was just searched for. That is what lets the code after the
      // block report it.
      id = R.id.addSecondaryAddress;
      // findViewById infers its type from the local variable. If the view with this id belongs to
      // another class, the assignment throws ClassCastException instead of taking the break path.
      FrameLayout addSecondaryAddress = rootView.findViewById(id);
      if (addSecondaryAddress == null) {
        break missingId;
      }

      id = R.id.addressInput;
      EditText addressInput = rootView.findViewById(id);
      if (addressInput == null) {
        break missingId;
      }

      id = R.id.addressInput2;
      EditText addressInput2 = rootView.findViewById(id);
      if (addressInput2 == null) {
        break missingId;
      }

      id = R.id.addressTitle;
      TextView addressTitle = rootView.findViewById(id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.addressTitle2;
      TextView addressTitle2 = rootView.findViewById(id);
      if (addressTitle2 == null) {
        break missingId;
      }

      id = R.id.addressTypeSpinner;
      AppCompatSpinner addressTypeSpinner = rootView.findViewById(id);
      if (addressTypeSpinner == null) {
        break missingId;
      }

      id = R.id.addressTypeSpinner2;
      AppCompatSpinner addressTypeSpinner2 = rootView.findViewById(id);
      if (addressTypeSpinner2 == null) {
        break missingId;
      }

      id = R.id.addressTypeTitle;
      TextView addressTypeTitle = rootView.findViewById(id);
      if (addressTypeTitle == null) {
        break missingId;
      }

      id = R.id.addressTypeTitle2;
      TextView addressTypeTitle2 = rootView.findViewById(id);
      if (addressTypeTitle2 == null) {
        break missingId;
      }

      // Example: if the layout lacks cancelButton, the nine lookups before it succeed, id becomes
      // R.id.cancelButton, the null check breaks out, and the later 54 ids are never searched.
      id = R.id.cancelButton;
      AppCompatTextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cityInput;
      EditText cityInput = rootView.findViewById(id);
      if (cityInput == null) {
        break missingId;
      }

      id = R.id.cityInput2;
      EditText cityInput2 = rootView.findViewById(id);
      if (cityInput2 == null) {
        break missingId;
      }

      id = R.id.cityTitle;
      TextView cityTitle = rootView.findViewById(id);
      if (cityTitle == null) {
        break missingId;
      }

      id = R.id.cityTitle2;
      TextView cityTitle2 = rootView.findViewById(id);
      if (cityTitle2 == null) {
        break missingId;
      }

      id = R.id.countryInput;
      EditText countryInput = rootView.findViewById(id);
      if (countryInput == null) {
        break missingId;
      }

      id = R.id.countryInput2;
      EditText countryInput2 = rootView.findViewById(id);
      if (countryInput2 == null) {
        break missingId;
      }

      id = R.id.countryTitle;
      TextView countryTitle = rootView.findViewById(id);
      if (countryTitle == null) {
        break missingId;
      }

      id = R.id.countryTitle2;
      TextView countryTitle2 = rootView.findViewById(id);
      if (countryTitle2 == null) {
        break missingId;
      }

      id = R.id.emailInput;
      EditText emailInput = rootView.findViewById(id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.emailTitle;
      TextView emailTitle = rootView.findViewById(id);
      if (emailTitle == null) {
        break missingId;
      }

      // The date lookups assign to AppCompatEditText, so a plain EditText in the layout under this
      // id would throw ClassCastException here rather than be reported as missing.
      id = R.id.endDateInput;
      AppCompatEditText endDateInput = rootView.findViewById(id);
      if (endDateInput == null) {
        break missingId;
      }

      id = R.id.endDateInput2;
      AppCompatEditText endDateInput2 = rootView.findViewById(id);
      if (endDateInput2 == null) {
        break missingId;
      }

      id = R.id.endDateTitle;
      TextView endDateTitle = rootView.findViewById(id);
      if (endDateTitle == null) {
        break missingId;
      }

      id = R.id.endDateTitle2;
      TextView endDateTitle2 = rootView.findViewById(id);
      if (endDateTitle2 == null) {
        break missingId;
      }

      id = R.id.firstNameInput;
      EditText firstNameInput = rootView.findViewById(id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = R.id.firstNameTitle;
      TextView firstNameTitle = rootView.findViewById(id);
      if (firstNameTitle == null) {
        break missingId;
      }

      // From here through guidelineSubmit, seven Guideline lookups run. Any of them missing stops
      // bind exactly like a missing input would.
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

      id = R.id.homePhoneInput;
      EditText homePhoneInput = rootView.findViewById(id);
      if (homePhoneInput == null) {
        break missingId;
      }

      id = R.id.homePhoneTitle;
      TextView homePhoneTitle = rootView.findViewById(id);
      if (homePhoneTitle == null) {
        break missingId;
      }

      id = R.id.lastNameInput;
      EditText lastNameInput = rootView.findViewById(id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = R.id.lastNameTitle;
      TextView lastNameTitle = rootView.findViewById(id);
      if (lastNameTitle == null) {
        break missingId;
      }

      id = R.id.makeThisMyPrimaryAddress;
      FrameLayout makeThisMyPrimaryAddress = rootView.findViewById(id);
      if (makeThisMyPrimaryAddress == null) {
        break missingId;
      }

      id = R.id.mobilePhoneInput;
      EditText mobilePhoneInput = rootView.findViewById(id);
      if (mobilePhoneInput == null) {
        break missingId;
      }

      id = R.id.mobilePhoneTitle;
      TextView mobilePhoneTitle = rootView.findViewById(id);
      if (mobilePhoneTitle == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      Button nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.personalAndContactInfo;
      TextView personalAndContactInfo = rootView.findViewById(id);
      if (personalAndContactInfo == null) {
        break missingId;
      }

      id = R.id.photoAdd;
      ImageView photoAdd = rootView.findViewById(id);
      if (photoAdd == null) {
        break missingId;
      }

      id = R.id.preferredNameInput;
      EditText preferredNameInput = rootView.findViewById(id);
      if (preferredNameInput == null) {
        break missingId;
      }

      id = R.id.preferredNameTitle;
      TextView preferredNameTitle = rootView.findViewById(id);
      if (preferredNameTitle == null) {
        break missingId;
      }

      id = R.id.primaryAddress;
      TextView primaryAddress = rootView.findViewById(id);
      if (primaryAddress == null) {
        break missingId;
      }

      id = R.id.profileFab;
      CircleImageView profileFab = rootView.findViewById(id);
      if (profileFab == null) {
        break missingId;
      }

      id = R.id.removeSecondaryAddress;
      FrameLayout removeSecondaryAddress = rootView.findViewById(id);
      if (removeSecondaryAddress == null) {
        break missingId;
      }

      // A nested ConstraintLayout, found like any other child. The name refers to sign-in, but
      // only its id ties it to this field.
      id = R.id.sccrmSignInLayout;
      ConstraintLayout sccrmSignInLayout = rootView.findViewById(id);
      if (sccrmSignInLayout == null) {
        break missingId;
      }

      id = R.id.secondaryAddress;
      TextView secondaryAddress = rootView.findViewById(id);
      if (secondaryAddress == null) {
        break missingId;
      }

      id = R.id.startDateInput;
      AppCompatEditText startDateInput = rootView.findViewById(id);
      if (startDateInput == null) {
        break missingId;
      }

      id = R.id.startDateInput2;
      AppCompatEditText startDateInput2 = rootView.findViewById(id);
      if (startDateInput2 == null) {
        break missingId;
      }

      id = R.id.startDateTitle;
      TextView startDateTitle = rootView.findViewById(id);
      if (startDateTitle == null) {
        break missingId;
      }

      id = R.id.startDateTitle2;
      TextView startDateTitle2 = rootView.findViewById(id);
      if (startDateTitle2 == null) {
        break missingId;
      }

      id = R.id.stateInput;
      EditText stateInput = rootView.findViewById(id);
      if (stateInput == null) {
        break missingId;
      }

      id = R.id.stateInput2;
      EditText stateInput2 = rootView.findViewById(id);
      if (stateInput2 == null) {
        break missingId;
      }

      id = R.id.stateTitle;
      TextView stateTitle = rootView.findViewById(id);
      if (stateTitle == null) {
        break missingId;
      }

      id = R.id.stateTitle2;
      TextView stateTitle2 = rootView.findViewById(id);
      if (stateTitle2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The id name uses an underscore while the field and local use camel case. Renaming the id
      // in the layout means editing this line, not the field name.
      id = R.id.white_background;
      CircleImageView whiteBackground = rootView.findViewById(id);
      if (whiteBackground == null) {
        break missingId;
      }

      id = R.id.zipInput;
      EditText zipInput = rootView.findViewById(id);
      if (zipInput == null) {
        break missingId;
      }

      id = R.id.zipInput2;
      EditText zipInput2 = rootView.findViewById(id);
      if (zipInput2 == null) {
        break missingId;
      }

      id = R.id.zipTitle;
      TextView zipTitle = rootView.findViewById(id);
      if (zipTitle == null) {
        break missingId;
      }

      // Last of the 64 lookups. Reaching the return below means every id resolved to a view of the
      // expected class.
      id = R.id.zipTitle2;
      TextView zipTitle2 = rootView.findViewById(id);
      if (zipTitle2 == null) {
        break missingId;
      }

      // The cast of rootView runs only now, after all lookups. The arguments follow the
      // constructor's parameter order exactly, with rootView first.
      return new ActivitySccrmProfileEditBinding((ConstraintLayout) rootView, addSecondaryAddress,
          addressInput, addressInput2, addressTitle, addressTitle2, addressTypeSpinner,
          addressTypeSpinner2, addressTypeTitle, addressTypeTitle2, cancelButton, cityInput,
          cityInput2, cityTitle, cityTitle2, countryInput, countryInput2, countryTitle,
          countryTitle2, emailInput, emailTitle, endDateInput, endDateInput2, endDateTitle,
          endDateTitle2, firstNameInput, firstNameTitle, guidelineEnd, guidelineEndShadow,
          guidelineEndbtn, guidelineStart, guidelineStartShadow, guidelineStartbtn, guidelineSubmit,
          homePhoneInput, homePhoneTitle, lastNameInput, lastNameTitle, makeThisMyPrimaryAddress,
          mobilePhoneInput, mobilePhoneTitle, nextBtn, personalAndContactInfo, photoAdd,
          preferredNameInput, preferredNameTitle, primaryAddress, profileFab, removeSecondaryAddress,
          sccrmSignInLayout, secondaryAddress, startDateInput, startDateInput2, startDateTitle,
          startDateTitle2, stateInput, stateInput2, stateTitle, stateTitle2, title, whiteBackground,
          zipInput, zipInput2, zipTitle, zipTitle2);
    }
    // Runs only when a break left the labeled block. getResourceName turns the saved id into the
    // package:type/entry form, so the message names the layout id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a layout out of step with this class fails at binding
    // time. Example message: "Missing required view with ID: " followed by the full resource name
    // of the first id that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
