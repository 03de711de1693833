/*
 * Binds the activity_sccrm_signin_failure layout to typed fields by the same inflate-then-bind
 * path: inflate builds the tree, and bind finds each child by id and constructs the binding only
 * when all are present. Six children are looked up by id. The seventh field, sccrmSignInLayout, is
 * the root itself cast to ConstraintLayout, so it and getRoot() return the same object. A missing
 * id aborts bind with an exception naming it.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivitySccrmSigninFailureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView churchImage;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageButton ministryoneClose;

  @NonNull
  public final ConstraintLayout sccrmSignInLayout;

  /**
   * Called only from bind after every lookup has succeeded. rootView and sccrmSignInLayout receive
   * the same instance.
   */
  private ActivitySccrmSigninFailureBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView churchImage, @NonNull Button closeBtn,
      @NonNull TextView description, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull ImageButton ministryoneClose,
      @NonNull ConstraintLayout sccrmSignInLayout) {
    this.rootView = rootView;
    this.churchImage = churchImage;
    this.closeBtn = closeBtn;
    this.description = description;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ministryoneClose = ministryoneClose;
    this.sccrmSignInLayout = sccrmSignInLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySccrmSigninFailureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * As in the sign-in binding, attachToParent true requires a non-null parent, because addView is
   * called on it after inflation.
   */
  @NonNull
  public static ActivitySccrmSigninFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sccrm_signin_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySccrmSigninFailureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Same labelled-block pattern: a null lookup breaks out with id set to the failing id.
    // Example: if ministryoneClose is missing, the five earlier views are found, id holds the
    // ministryone_close id, and the exception names it.
    missingId: {
      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.churchImage;
      CircleImageView churchImage = rootView.findViewById(id);
      if (churchImage == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.closeBtn;
      Button closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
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

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.ministryone_close;
      ImageButton ministryoneClose = rootView.findViewById(id);
      if (ministryoneClose == null) {
        break missingId;
      }

      // No lookup is done here: the root is reused, so this step cannot hit the missing-id path
      // and leaves id unchanged. A root that is not a ConstraintLayout throws ClassCastException
      // at this cast instead.
      ConstraintLayout sccrmSignInLayout = (ConstraintLayout) rootView;

      return new ActivitySccrmSigninFailureBinding((ConstraintLayout) rootView, churchImage,
          closeBtn, description, guidelineEnd, guidelineStart, ministryoneClose,
          sccrmSignInLayout);
    }
    // id still holds the last lookup attempted, so the message names exactly the view that was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
