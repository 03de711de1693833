/*
 * Binds the views of the activity_sccrm_signin layout to typed final fields, so callers can reach
 * each widget without repeating lookups. Either inflate overload builds the view tree from the
 * layout and hands it to bind. bind can also be called directly on a tree inflated elsewhere. It
 * looks up every child by id in a fixed order and calls the private constructor only after all of
 * them are found. A lookup that returns null stops the sequence with an exception naming that id,
 * so a constructed instance has all twenty public view fields non-null.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class ActivitySccrmSigninBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. bind casts the root it receives to ScrollView, so a
   * layout whose top element is another type fails with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView churchName;

  @NonNull
  public final ImageButton churchSearch;

  /**
   * Typed as plain View, so bind accepts any widget class found under this id.
   */
  @NonNull
  public final View dashs;

  @NonNull
  public final TextView description;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final TextView emailTitle;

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
  public final ImageButton ministryoneClose;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final TextView orText;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final TextView phoneTitle;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final ConstraintLayout sccrmSignInLayout;

  @NonNull
  public final FrameLayout signInWithUsernamePasswordBtn;

  @NonNull
  public final TextView title;

  /**
   * Reachable only through bind, which has already checked every argument for null. The
   * constructor itself stores references and performs no checks.
   */
  private ActivitySccrmSigninBinding(@NonNull ScrollView rootView, @NonNull TextView churchName,
      @NonNull ImageButton churchSearch, @NonNull View dashs, @NonNull TextView description,
      @NonNull EditText emailInput, @NonNull TextView emailTitle, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineEndShadow, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineStartShadow, @NonNull AppCompatButton loginWithMinistryIdBtn,
      @NonNull ImageButton ministryoneClose, @NonNull Button nextBtn, @NonNull TextView orText,
      @NonNull EditText phoneInput, @NonNull TextView phoneTitle, @NonNull TextView privacyText,
      @NonNull ConstraintLayout sccrmSignInLayout,
      @NonNull FrameLayout signInWithUsernamePasswordBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.churchName = churchName;
    this.churchSearch = churchSearch;
    this.dashs = dashs;
    this.description = description;
    this.emailInput = emailInput;
    this.emailTitle = emailTitle;
    this.guidelineEnd = guidelineEnd;
    this.guidelineEndShadow = guidelineEndShadow;
    this.guidelineStart = guidelineStart;
    this.guidelineStartShadow = guidelineStartShadow;
    this.loginWithMinistryIdBtn = loginWithMinistryIdBtn;
    this.ministryoneClose = ministryoneClose;
    this.nextBtn = nextBtn;
    this.orText = orText;
    this.phoneInput = phoneInput;
    this.phoneTitle = phoneTitle;
    this.privacyText = privacyText;
    this.sccrmSignInLayout = sccrmSignInLayout;
    this.signInWithUsernamePasswordBtn = signInWithUsernamePasswordBtn;
    this.title = title;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView; it is the same object bind received.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place getRoot() into a
   * hierarchy itself.
   */
  @NonNull
  public static ActivitySccrmSigninBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, then adds the root by hand, so parent
   * still supplies layout params during inflation. parent must be non-null when attachToParent is
   * true, because addView is called on it.
   */
  @NonNull
  public static ActivitySccrmSigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sccrm_signin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree from any source, provided rootView or its descendants contain every required
   * id.
   */
  @NonNull
  public static ActivitySccrmSigninBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The labelled block lets any failed lookup jump straight to the throw below, with id still
    // holding the id that failed. Reaching the return means all twenty views were found. Example:
    // if emailTitle is absent, the first five lookups succeed, id is left at emailTitle's id,
    // those five views are discarded, and the exception names emailTitle.
    missingId: {
      // Ids are read from three different generated R classes. Each must match the id used in the
      // inflated layout, or findViewById returns null and bind throws.
      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.churchName;
      TextView churchName = rootView.findViewById(id);
      if (churchName == null) {
        break missingId;
      }

      id = R.id.churchSearch;
      ImageButton churchSearch = rootView.findViewById(id);
      if (churchSearch == null) {
        break missingId;
      }

      id = R.id.dashs;
      View dashs = rootView.findViewById(id);
      if (dashs == null) {
        break missingId;
      }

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

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.phoneInput;
      EditText phoneInput = rootView.findViewById(id);
      if (phoneInput == null) {
        break missingId;
      }

      id = mb.android.kits.ministryid.R.id.phoneTitle;
      TextView phoneTitle = rootView.findViewById(id);
      if (phoneTitle == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.privacyText;
      TextView privacyText = rootView.findViewById(id);
      if (privacyText == null) {
        break missingId;
      }

      // Found here as a descendant of the root; in the failure binding the field of this name is
      // the root itself.
      id = mb.android.kits.ministryid.R.id.sccrmSignInLayout;
      ConstraintLayout sccrmSignInLayout = rootView.findViewById(id);
      if (sccrmSignInLayout == null) {
        break missingId;
      }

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

      // The root's type is not checked until this cast. A root that is not a ScrollView throws
      // ClassCastException only after all twenty lookups have succeeded.
      return new ActivitySccrmSigninBinding((ScrollView) rootView, churchName, churchSearch, dashs,
          description, emailInput, emailTitle, guidelineEnd, guidelineEndShadow, guidelineStart,
          guidelineStartShadow, loginWithMinistryIdBtn, ministryoneClose, nextBtn, orText,
          phoneInput, phoneTitle, privacyText, sccrmSignInLayout, signInWithUsernamePasswordBtn,
          title);
    }
    // getResourceName returns the qualified package:type/entry form. For example, if the last
    // lookup failed, the name ends in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown unchecked, so a layout missing any required id fails here at bind time rather than
    // later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
