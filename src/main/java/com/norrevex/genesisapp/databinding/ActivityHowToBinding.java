/*
 * Binds the activity_how_to layout, exposing two text views and an OK button found by id, plus the
 * LinearLayout root under a second field name. bind checks the three ids in order and throws a
 * NullPointerException naming the first absent one. The wrapper field needs no check because it is
 * the root.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class ActivityHowToBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView howToExitTextView;

  /**
   * Not looked up: bind assigns the root itself, so this field and getRoot() hold the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout howToWrapperLayout;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView touchAndHoldTextView;

  private ActivityHowToBinding(@NonNull LinearLayout rootView, @NonNull TextView howToExitTextView,
      @NonNull LinearLayout howToWrapperLayout, @NonNull Button okButton,
      @NonNull TextView touchAndHoldTextView) {
    this.rootView = rootView;
    this.howToExitTextView = howToExitTextView;
    this.howToWrapperLayout = howToWrapperLayout;
    this.okButton = okButton;
    this.touchAndHoldTextView = touchAndHoldTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHowToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHowToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true the next step needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.activity_how_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHowToBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.howToExitTextView;
      TextView howToExitTextView = rootView.findViewById(id);
      if (howToExitTextView == null) {
        break missingId;
      }

      // Reusing the root leaves id at R.id.howToExitTextView. That is harmless, because the next
      // step overwrites id before any further check.
      LinearLayout howToWrapperLayout = (LinearLayout) rootView;

      id = R.id.okButton;
      Button okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.touchAndHoldTextView;
      TextView touchAndHoldTextView = rootView.findViewById(id);
      if (touchAndHoldTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here and above, so a different root type throws
      // ClassCastException at the first cast.
      return new ActivityHowToBinding((LinearLayout) rootView, howToExitTextView,
          howToWrapperLayout, okButton, touchAndHoldTextView);
    }
    // Example: if howToExitTextView and okButton both exist but touchAndHoldTextView does not, id
    // holds R.id.touchAndHoldTextView. The message ends with id/touchAndHoldTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
