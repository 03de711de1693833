/*
 * Gives typed, ready-made references to the views of the sign-up layout, so callers can reach its
 * fields without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated root straight to bind.
 * bind looks up each required child by resource ID in a fixed order and wraps the included toolbar
 * in its own binding. Only after every lookup succeeds does it build the instance. The first
 * lookup that comes back null stops the work and throws an exception naming that ID.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

/**
 * Instances come only from bind, because the constructor is private, and each public field is
 * assigned once there and never changed.
 */
public final class ActivitySignUpBinding implements ViewBinding {
  /**
   * The top view of the inflated layout, returned by getRoot; bind passes this same object for
   * signInCoordinatorLayout, so the two fields always hold one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accountDetailsTextView;

  @NonNull
  public final LinearLayout accountDetailsWrapper;

  @NonNull
  public final EditText addressEditText;

  @NonNull
  public final EditText cPasswordEditText;

  @NonNull
  public final EditText cPinEditText;

  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final EditText firstNameEditText;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final EditText lastNameEditText;

  @NonNull
  public final LinearLayout nameInputsWrapper;

  @NonNull
  public final RelativeLayout noProfileWrapper;

  @NonNull
  public final LinearLayout passInputsWrapper;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final TextView personalInfoTextView;

  @NonNull
  public final LinearLayout personalInfoWrapper;

  @NonNull
  public final EditText pinEditText;

  @NonNull
  public final TextView privacyCaptionNoFormatTextView;

  @NonNull
  public final TextView privacyCaptionWithFormatTextView;

  @NonNull
  public final LinearLayout privacyWrapper;

  @NonNull
  public final LinearLayout securityInputsWrapper;

  @NonNull
  public final TextView securityTextView;

  @NonNull
  public final LinearLayout securityWrapper;

  /**
   * Filled without an ID lookup, by casting the root itself, so it is always the object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout signInCoordinatorLayout;

  @NonNull
  public final TextView subTitleTextView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final LinearLayout titleWrapper;

  /**
   * Holds the binding for the included toolbar layout rather than the raw view, so its child views
   * are reached through this object's own fields.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbarLayoutWrapper;

  @NonNull
  public final EditText zipcodeEditText;

  /**
   * Callers never invoke this directly; it runs only from bind, after bind has checked that each
   * looked-up argument is non-null.
   */
  private ActivitySignUpBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView accountDetailsTextView, @NonNull LinearLayout accountDetailsWrapper,
      @NonNull EditText addressEditText, @NonNull EditText cPasswordEditText,
      @NonNull EditText cPinEditText, @NonNull NestedScrollView contentScrollView,
      @NonNull EditText emailEditText, @NonNull EditText firstNameEditText,
      @NonNull TextView headerTextView, @NonNull EditText lastNameEditText,
      @NonNull LinearLayout nameInputsWrapper, @NonNull RelativeLayout noProfileWrapper,
      @NonNull LinearLayout passInputsWrapper, @NonNull EditText passwordEditText,
      @NonNull TextView personalInfoTextView, @NonNull LinearLayout personalInfoWrapper,
      @NonNull EditText pinEditText, @NonNull TextView privacyCaptionNoFormatTextView,
      @NonNull TextView privacyCaptionWithFormatTextView, @NonNull LinearLayout privacyWrapper,
      @NonNull LinearLayout securityInputsWrapper, @NonNull TextView securityTextView,
      @NonNull LinearLayout securityWrapper, @NonNull RelativeLayout signInCoordinatorLayout,
      @NonNull TextView subTitleTextView, @NonNull Button submitButton,
      @NonNull LinearLayout titleWrapper, @NonNull ToolbarLayoutBinding toolbarLayoutWrapper,
      @NonNull EditText zipcodeEditText) {
    this.rootView = rootView;
    this.accountDetailsTextView = accountDetailsTextView;
    this.accountDetailsWrapper = accountDetailsWrapper;
    this.addressEditText = addressEditText;
    this.cPasswordEditText = cPasswordEditText;
    this.cPinEditText = cPinEditText;
    this.contentScrollView = contentScrollView;
    this.emailEditText = emailEditText;
    this.firstNameEditText = firstNameEditText;
    this.headerTextView = headerTextView;
    this.lastNameEditText = lastNameEditText;
    this.nameInputsWrapper = nameInputsWrapper;
    this.noProfileWrapper = noProfileWrapper;
    this.passInputsWrapper = passInputsWrapper;
    this.passwordEditText = passwordEditText;
    this.personalInfoTextView = personalInfoTextView;
    this.personalInfoWrapper = personalInfoWrapper;
    this.pinEditText = pinEditText;
    this.privacyCaptionNoFormatTextView = privacyCaptionNoFormatTextView;
    this.privacyCaptionWithFormatTextView = privacyCaptionWithFormatTextView;
    this.privacyWrapper = privacyWrapper;
    this.securityInputsWrapper = securityInputsWrapper;
    this.securityTextView = securityTextView;
    this.securityWrapper = securityWrapper;
    this.signInCoordinatorLayout = signInCoordinatorLayout;
    this.subTitleTextView = subTitleTextView;
    this.submitButton = submitButton;
    this.titleWrapper = titleWrapper;
    this.toolbarLayoutWrapper = toolbarLayoutWrapper;
    this.zipcodeEditText = zipcodeEditText;
  }

  /**
   * Returns the root captured in bind, typed as RelativeLayout instead of plain View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the layout root gets no parent-derived layout
   * params and sits in no hierarchy until the caller adds it.
   */
  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the parent only supplies layout params
    // here and the explicit addView below does the attaching. The returned view is then always the
    // layout's own root, which is what bind expects.
    View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so lookups see the same subtree whether or not it was added
    // to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySignUpBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, when a lookup fails and control leaves the labeled
    // block, id still holds the resource ID of the missing view.
    int id;
    // A labeled block used as a forward jump: every break missingId skips the return and falls
    // through to the exception below, so the constructor is reached only when all lookups
    // succeeded.
    missingId: {
      id = R.id.accountDetailsTextView;
      // findViewById searches the root and its descendants, and the result is cast to the declared
      // type on assignment. A view that has the right ID but the wrong class therefore fails with
      // ClassCastException, not with the missing-ID exception.
      TextView accountDetailsTextView = rootView.findViewById(id);
      if (accountDetailsTextView == null) {
        break missingId;
      }

      id = R.id.accountDetailsWrapper;
      LinearLayout accountDetailsWrapper = rootView.findViewById(id);
      if (accountDetailsWrapper == null) {
        break missingId;
      }

      id = R.id.addressEditText;
      EditText addressEditText = rootView.findViewById(id);
      if (addressEditText == null) {
        break missingId;
      }

      id = R.id.cPasswordEditText;
      EditText cPasswordEditText = rootView.findViewById(id);
      if (cPasswordEditText == null) {
        break missingId;
      }

      id = R.id.cPinEditText;
      EditText cPinEditText = rootView.findViewById(id);
      if (cPinEditText == null) {
        break missingId;
      }

      id = R.id.contentScrollView;
      NestedScrollView contentScrollView = rootView.findViewById(id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      EditText emailEditText = rootView.findViewById(id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.firstNameEditText;
      EditText firstNameEditText = rootView.findViewById(id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      TextView headerTextView = rootView.findViewById(id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.lastNameEditText;
      EditText lastNameEditText = rootView.findViewById(id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.nameInputsWrapper;
      LinearLayout nameInputsWrapper = rootView.findViewById(id);
      if (nameInputsWrapper == null) {
        break missingId;
      }

      id = R.id.noProfileWrapper;
      RelativeLayout noProfileWrapper = rootView.findViewById(id);
      if (noProfileWrapper == null) {
        break missingId;
      }

      id = R.id.passInputsWrapper;
      LinearLayout passInputsWrapper = rootView.findViewById(id);
      if (passInputsWrapper == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      EditText passwordEditText = rootView.findViewById(id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.personalInfoTextView;
      TextView personalInfoTextView = rootView.findViewById(id);
      if (personalInfoTextView == null) {
        break missingId;
      }

      id = R.id.personalInfoWrapper;
      LinearLayout personalInfoWrapper = rootView.findViewById(id);
      if (personalInfoWrapper == null) {
        break missingId;
      }

      id = R.id.pinEditText;
      EditText pinEditText = rootView.findViewById(id);
      if (pinEditText == null) {
        break missingId;
      }

      id = R.id.privacyCaptionNoFormatTextView;
      TextView privacyCaptionNoFormatTextView = rootView.findViewById(id);
      if (privacyCaptionNoFormatTextView == null) {
        break missingId;
      }

      id = R.id.privacyCaptionWithFormatTextView;
      TextView privacyCaptionWithFormatTextView = rootView.findViewById(id);
      if (privacyCaptionWithFormatTextView == null) {
        break missingId;
      }

      id = R.id.privacyWrapper;
      LinearLayout privacyWrapper = rootView.findViewById(id);
      if (privacyWrapper == null) {
        break missingId;
      }

      id = R.id.securityInputsWrapper;
      LinearLayout securityInputsWrapper = rootView.findViewById(id);
      if (securityInputsWrapper == null) {
        break missingId;
      }

      id = R.id.securityTextView;
      TextView securityTextView = rootView.findViewById(id);
      if (securityTextView == null) {
        break missingId;
      }

      id = R.id.securityWrapper;
      LinearLayout securityWrapper = rootView.findViewById(id);
      if (securityWrapper == null) {
        break missingId;
      }

      // No lookup for this one: the layout root is this view, so the cast requires the root to be
      // a RelativeLayout, otherwise ClassCastException is thrown instead of the missing-ID error.
      RelativeLayout signInCoordinatorLayout = (RelativeLayout) rootView;

      id = R.id.subTitleTextView;
      TextView subTitleTextView = rootView.findViewById(id);
      if (subTitleTextView == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.titleWrapper;
      LinearLayout titleWrapper = rootView.findViewById(id);
      if (titleWrapper == null) {
        break missingId;
      }

      id = R.id.toolbarLayoutWrapper;
      // Fetched as a plain View because the next step wraps it in its own binding; the null check
      // comes first so that a missing include reports this ID.
      View toolbarLayoutWrapper = rootView.findViewById(id);
      if (toolbarLayoutWrapper == null) {
        break missingId;
      }
      // Wraps the included subtree in its own binding type; any exception from this call
      // propagates directly rather than through the missingId path below.
      ToolbarLayoutBinding binding_toolbarLayoutWrapper = ToolbarLayoutBinding.bind(toolbarLayoutWrapper);

      id = R.id.zipcodeEditText;
      EditText zipcodeEditText = rootView.findViewById(id);
      if (zipcodeEditText == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, and signInCoordinatorLayout passes the same
      // object, so both constructor slots receive one view.
      return new ActivitySignUpBinding((RelativeLayout) rootView, accountDetailsTextView,
          accountDetailsWrapper, addressEditText, cPasswordEditText, cPinEditText,
          contentScrollView, emailEditText, firstNameEditText, headerTextView, lastNameEditText,
          nameInputsWrapper, noProfileWrapper, passInputsWrapper, passwordEditText,
          personalInfoTextView, personalInfoWrapper, pinEditText, privacyCaptionNoFormatTextView,
          privacyCaptionWithFormatTextView, privacyWrapper, securityInputsWrapper, securityTextView,
          securityWrapper, signInCoordinatorLayout, subTitleTextView, submitButton, titleWrapper,
          binding_toolbarLayoutWrapper, zipcodeEditText);
    }
    // Reached only through a break. The saved numeric ID is turned into its full resource name for
    // the message. Example: if emailEditText were absent, the six lookups before it pass, id holds
    // R.id.emailEditText, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID in lookup order is reported, even when several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
