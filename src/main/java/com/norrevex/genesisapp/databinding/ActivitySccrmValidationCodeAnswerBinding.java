/*
 * Binds R.layout.activity_sccrm_validation_code_answer to typed final fields for its code input,
 * title, error text, guidelines and buttons. Both inflate overloads inflate the layout and pass
 * its root to bind. bind looks up each required child by id, stops at the first one missing, and
 * otherwise calls the private constructor, so every public field is non-null on a built instance.
 * The root view serves both as getRoot's result and as sccrmSignInLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class ActivitySccrmValidationCodeAnswerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final TextView codeTitle;

  @NonNull
  public final TextView description;

  /**
   * Required like the others: findViewById finds a view whatever its visibility, so the layout
   * must contain this view even when it starts hidden.
   */
  @NonNull
  public final TextView errorText;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineEndShadow;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineStartShadow;

  @NonNull
  public final ImageButton ministryoneClose;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final TextView privacyText;

  /**
   * The view with this id must be a FrameLayout or a subclass of it, because the lookup's implicit
   * cast would otherwise throw ClassCastException.
   */
  @NonNull
  public final FrameLayout resendCode;

  @NonNull
  public final ConstraintLayout sccrmSignInLayout;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind once every lookup has succeeded; the arguments match
   * the field order.
   */
  private ActivitySccrmValidationCodeAnswerBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText codeInput, @NonNull TextView codeTitle, @NonNull TextView description,
      @NonNull TextView errorText, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineEndShadow, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineStartShadow, @NonNull ImageButton ministryoneClose,
      @NonNull Button nextBtn, @NonNull TextView privacyText, @NonNull FrameLayout resendCode,
      @NonNull ConstraintLayout sccrmSignInLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.codeInput = codeInput;
    this.codeTitle = codeTitle;
    this.description = description;
    this.errorText = errorText;
    this.guidelineEnd = guidelineEnd;
    this.guidelineEndShadow = guidelineEndShadow;
    this.guidelineStart = guidelineStart;
    this.guidelineStartShadow = guidelineStartShadow;
    this.ministryoneClose = ministryoneClose;
    this.nextBtn = nextBtn;
    this.privacyText = privacyText;
    this.resendCode = resendCode;
    this.sccrmSignInLayout = sccrmSignInLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySccrmValidationCodeAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySccrmValidationCodeAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, so it returns the layout root; the parent
    // only provides layout params.
    View root = inflater.inflate(R.layout.activity_sccrm_validation_code_answer, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySccrmValidationCodeAnswerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this labelled block and skips the return. Control then
    // reaches the throw below with id naming the missing view.
    missingId: {
      // id is updated before each lookup so that it always holds the view being checked. Because
      // the order is fixed, codeInput is reported first if several views are missing.
      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.codeInput;
      EditText codeInput = rootView.findViewById(id);
      if (codeInput == null) {
        break missingId;
      }

      // codeTitle and the four guidelines use ids from this app's R class; most other lookups use
      // the other package's R class.
      id = R.id.codeTitle;
      TextView codeTitle = rootView.findViewById(id);
      if (codeTitle == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.errorText;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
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

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.resendCode;
      FrameLayout resendCode = rootView.findViewById(id);
      if (resendCode == null) {
        break missingId;
      }

      // The root is cast here, before title is looked up, so a root that is not a ConstraintLayout
      // throws ClassCastException even if title is also missing.
      ConstraintLayout sccrmSignInLayout = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all fourteen child lookups returned a view. The root is passed twice:
      // once as rootView and once as sccrmSignInLayout.
      return new ActivitySccrmValidationCodeAnswerBinding((ConstraintLayout) rootView, codeInput,
          codeTitle, description, errorText, guidelineEnd, guidelineEndShadow, guidelineStart,
          guidelineStartShadow, ministryoneClose, nextBtn, privacyText, resendCode,
          sccrmSignInLayout, title);
    }
    // getResourceName maps id to a package:type/entry name for the message, and throws
    // Resources.NotFoundException for an id that these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
