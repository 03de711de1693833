/*
 * Wraps a detail screen's layout, whose root is a CoordinatorLayout, in a binding with one typed
 * final field per required view. The inflate overloads create the hierarchy and pass its root to
 * bind. bind can also be called directly on a root inflated elsewhere. bind checks the children in
 * field order and builds the object only when all are present. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing id. The root is stored
 * twice, as rootView and as sermonDetailsCoordinatorLayout.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class ActivitySermonDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView bannerImageView;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageButton pauseImageButton;

  @NonNull
  public final ImageButton playImageButton;

  /**
   * Not looked up: bind casts the root to CoordinatorLayout and stores it here, so this equals
   * getRoot().
   */
  @NonNull
  public final CoordinatorLayout sermonDetailsCoordinatorLayout;

  @NonNull
  public final ImageButton shareItemImageButton;

  @NonNull
  public final TextView sinceDateTextView;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final TextView titleTextView;

  private ActivitySermonDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView bannerImageView, @NonNull LinearLayout descriptionLayout,
      @NonNull TextView descriptionTextView, @NonNull ImageButton pauseImageButton,
      @NonNull ImageButton playImageButton,
      @NonNull CoordinatorLayout sermonDetailsCoordinatorLayout,
      @NonNull ImageButton shareItemImageButton, @NonNull TextView sinceDateTextView,
      @NonNull LinearLayout textLayout, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bannerImageView = bannerImageView;
    this.descriptionLayout = descriptionLayout;
    this.descriptionTextView = descriptionTextView;
    this.pauseImageButton = pauseImageButton;
    this.playImageButton = playImageButton;
    this.sermonDetailsCoordinatorLayout = sermonDetailsCoordinatorLayout;
    this.shareItemImageButton = shareItemImageButton;
    this.sinceDateTextView = sinceDateTextView;
    this.textLayout = textLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySermonDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no parent layout params and is not added to
    // any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySermonDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned view is the layout root; attaching happens just below
    // when asked. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_sermon_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySermonDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order, and the first one returning null ends binding, so later views
      // are not checked.
      id = R.id.bannerImageView;
      ImageView bannerImageView = rootView.findViewById(id);
      if (bannerImageView == null) {
        break missingId;
      }

      id = R.id.descriptionLayout;
      LinearLayout descriptionLayout = rootView.findViewById(id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.pauseImageButton;
      ImageButton pauseImageButton = rootView.findViewById(id);
      if (pauseImageButton == null) {
        break missingId;
      }

      id = R.id.playImageButton;
      ImageButton playImageButton = rootView.findViewById(id);
      if (playImageButton == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here instead of the missing-view error.
      CoordinatorLayout sermonDetailsCoordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.shareItemImageButton;
      ImageButton shareItemImageButton = rootView.findViewById(id);
      if (shareItemImageButton == null) {
        break missingId;
      }

      id = R.id.sinceDateTextView;
      TextView sinceDateTextView = rootView.findViewById(id);
      if (sinceDateTextView == null) {
        break missingId;
      }

      id = R.id.textLayout;
      LinearLayout textLayout = rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all nine child lookups returned non-null views.
      return new ActivitySermonDetailsBinding((CoordinatorLayout) rootView, bannerImageView,
          descriptionLayout, descriptionTextView, pauseImageButton, playImageButton,
          sermonDetailsCoordinatorLayout, shareItemImageButton, sinceDateTextView, textLayout,
          titleTextView);
    }
    // After a break, id still names the failed lookup. For example, if textLayout is absent, every
    // earlier view was found and the message ends with the resource name of textLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
