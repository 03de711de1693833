/*
 * Holds typed references to the views of R.layout.activity_sccrm_signin_with_credentials so
 * callers need not look each one up again. Both inflate overloads inflate the layout and pass its
 * root to bind, and callers that already have an inflated root can call bind directly. bind looks
 * up each required child by id under that root and calls the private constructor only when every
 * lookup succeeds, so every public field is non-null once an instance exists. The first view found
 * missing stops binding with an exception naming its resource, and instances keep no other state.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

/**
 * Instances do not change after creation: every field is final and is set once by the constructor.
 */
public final class ActivitySccrmSigninWithCredentialsBinding implements ViewBinding {
  /**
   * This is the view that bind received; getRoot returns it, and sccrmSignInLayout refers to the
   * same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final TextView emailTitle;

  /**
   * The four Guideline fields take their ids from this app's own R class, while most widget fields
   * use ids from R classes in other packages.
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
  public final AppCompatButton loginWithMinistryIdBtn;

  @NonNull
  public final ImageButton ministryoneBack;

  @NonNull
  public final ImageButton ministryoneClose;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final TextView orText;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final Button passwordResetButton;

  @NonNull
  public final TextView passwordTitle;

  /**
   * bind does not look this up by id; it fills it with the root view itself, cast to
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout sccrmSignInLayout;

  @NonNull
  public final FrameLayout signInWithUsernamePasswordBtn;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind after each view has passed its null check; the
   * parameters follow the field order.
   */
  private ActivitySccrmSigninWithCredentialsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull EditText emailInput, @NonNull TextView emailTitle,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineEndShadow,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineStartShadow,
      @NonNull AppCompatButton loginWithMinistryIdBtn, @NonNull ImageButton ministryoneBack,
      @NonNull ImageButton ministryoneClose, @NonNull Button nextBtn, @NonNull TextView orText,
      @NonNull EditText passwordInput, @NonNull Button passwordResetButton,
      @NonNull TextView passwordTitle, @NonNull ConstraintLayout sccrmSignInLayout,
      @NonNull FrameLayout signInWithUsernamePasswordBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.emailInput = emailInput;
    this.emailTitle = emailTitle;
    this.guidelineEnd = guidelineEnd;
    this.guidelineEndShadow = guidelineEndShadow;
    this.guidelineStart = guidelineStart;
    this.guidelineStartShadow = guidelineStartShadow;
    this.loginWithMinistryIdBtn = loginWithMinistryIdBtn;
    this.ministryoneBack = ministryoneBack;
    this.ministryoneClose = ministryoneClose;
    this.nextBtn = nextBtn;
    this.orText = orText;
    this.passwordInput = passwordInput;
    this.passwordResetButton = passwordResetButton;
    this.passwordTitle = passwordTitle;
    this.sccrmSignInLayout = sccrmSignInLayout;
    this.signInWithUsernamePasswordBtn = signInWithUsernamePasswordBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater gives the root no layout params from a parent.
   */
  @NonNull
  public static ActivitySccrmSigninWithCredentialsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySccrmSigninWithCredentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passing false makes the inflater return the layout's own root rather than the parent,
    // which is what bind needs; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_sccrm_signin_with_credentials, parent, false);
    // Attaching happens here by hand, so attachToParent true requires a non-null parent, or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySccrmSigninWithCredentialsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any lookup that returns null breaks out of this labelled block, skips the return and reaches
    // the throw below, where id still holds the id of the view that was missing.
    missingId: {
      // id is assigned before each lookup so that a break always reports the view that failed;
      // lookups run in a fixed order, so only the first missing view is named.
      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.emailInput;
      EditText emailInput = rootView.findViewById(id);
      if (emailInput == null) {
        break missingId;
      }

      // emailTitle and ministryoneBack take ids from the R class under mb.android.kits.ministryid;
      // the other lookups use this app's R or the other package's R.
      id = mb.android.kits.ministryid.R.id.emailTitle;
      TextView emailTitle = rootView.findViewById(id);
      if (emailTitle == null) {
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

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.loginWithMinistryIdBtn;
      AppCompatButton loginWithMinistryIdBtn = rootView.findViewById(id);
      if (loginWithMinistryIdBtn == null) {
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

      id = R.id.orText;
      TextView orText = rootView.findViewById(id);
      if (orText == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.passwordInput;
      EditText passwordInput = rootView.findViewById(id);
      if (passwordInput == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.passwordResetButton;
      Button passwordResetButton = rootView.findViewById(id);
      if (passwordResetButton == null) {
        break missingId;
      }

      id = R.id.passwordTitle;
      TextView passwordTitle = rootView.findViewById(id);
      if (passwordTitle == null) {
        break missingId;
      }

      // The root is used here without a null check; if it is not a ConstraintLayout, this cast
      // throws ClassCastException before signInWithUsernamePasswordBtn and title are checked.
      ConstraintLayout sccrmSignInLayout = (ConstraintLayout) rootView;

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.signInWithUsernamePasswordBtn;
      FrameLayout signInWithUsernamePasswordBtn = rootView.findViewById(id);
      if (signInWithUsernamePasswordBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ActivitySccrmSigninWithCredentialsBinding((ConstraintLayout) rootView, description,
          emailInput, emailTitle, guidelineEnd, guidelineEndShadow, guidelineStart,
          guidelineStartShadow, loginWithMinistryIdBtn, ministryoneBack, ministryoneClose, nextBtn,
          orText, passwordInput, passwordResetButton, passwordTitle, sccrmSignInLayout,
          signInWithUsernamePasswordBtn, title);
    }
    // getResourceName turns the numeric id into a package:type/entry string, so a missing title
    // view gives a name ending in id/title; an id unknown to these resources throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
