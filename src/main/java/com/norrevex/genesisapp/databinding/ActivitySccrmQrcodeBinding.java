/*
 * Holds final references to the views of the activity_sccrm_qrcode layout. Both inflate overloads
 * end in bind, which checks each required view in turn and throws with the name of the first
 * missing id. The root ConstraintLayout serves as both rootView and layoutParent.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

/**
 * @noinspection ALL
 */
public final class ActivitySccrmQrcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView editSelections;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final TextView qrdescription;

  @NonNull
  public final TextView qrtitle;

  private ActivitySccrmQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView editSelections, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull ConstraintLayout layoutParent,
      @NonNull Button nextBtn, @NonNull ImageView qrCodeImage, @NonNull TextView qrdescription,
      @NonNull TextView qrtitle) {
    this.rootView = rootView;
    this.editSelections = editSelections;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.layoutParent = layoutParent;
    this.nextBtn = nextBtn;
    this.qrCodeImage = qrCodeImage;
    this.qrdescription = qrdescription;
    this.qrtitle = qrtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySccrmQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies the root's layout params; attaching is done by hand, so attachToParent
   * true requires a non-null parent.
   */
  @NonNull
  public static ActivitySccrmQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sccrm_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order editSelections, guidelineEnd, guidelineStart, nextBtn, qrCodeImage,
   * qrdescription, qrtitle. For example, if only qrtitle is missing, the six earlier lookups
   * succeed and the exception names qrtitle.
   */
  @NonNull
  public static ActivitySccrmQrcodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.editSelections;
      TextView editSelections = rootView.findViewById(id);
      if (editSelections == null) {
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

      // The root itself, cast rather than looked up, so this step cannot break out of the block; a
      // root that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout layoutParent = (ConstraintLayout) rootView;

      id = R.id.nextBtn;
      Button nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.qrCodeImage;
      ImageView qrCodeImage = rootView.findViewById(id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.qrdescription;
      TextView qrdescription = rootView.findViewById(id);
      if (qrdescription == null) {
        break missingId;
      }

      id = R.id.qrtitle;
      TextView qrtitle = rootView.findViewById(id);
      if (qrtitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is passed as both rootView and
      // layoutParent.
      return new ActivitySccrmQrcodeBinding((ConstraintLayout) rootView, editSelections,
          guidelineEnd, guidelineStart, layoutParent, nextBtn, qrCodeImage, qrdescription, qrtitle);
    }
    // Runs only after a break, turning the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
