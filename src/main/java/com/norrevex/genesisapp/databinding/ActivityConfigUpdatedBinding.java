/*
 * Binds the views of the config-updated layout: a LinearLayout root holding a text view and two
 * buttons. The inflate methods build the layout resource and pass its root to bind. bind finds
 * each required child by id and throws a NullPointerException naming the first id it cannot find.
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

public final class ActivityConfigUpdatedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView configUpdatedTextView;

  /**
   * This is the root itself and the same object as rootView, because bind casts the root rather
   * than searching for it.
   */
  @NonNull
  public final LinearLayout configUpdatedWrapperLayout;

  @NonNull
  public final Button okButton;

  private ActivityConfigUpdatedBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull TextView configUpdatedTextView, @NonNull LinearLayout configUpdatedWrapperLayout,
      @NonNull Button okButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.configUpdatedTextView = configUpdatedTextView;
    this.configUpdatedWrapperLayout = configUpdatedWrapperLayout;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigUpdatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigUpdatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, since attach is false here. A true attachToParent
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_config_updated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigUpdatedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in this order: cancelButton, configUpdatedTextView, okButton. If
    // configUpdatedTextView is missing, id holds its id at the break and okButton is never
    // checked.
    missingId: {
      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.cancelButton;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.configUpdatedTextView;
      TextView configUpdatedTextView = rootView.findViewById(id);
      if (configUpdatedTextView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws a ClassCastException here, after the first two
      // lookups have succeeded.
      LinearLayout configUpdatedWrapperLayout = (LinearLayout) rootView;

      id = R.id.okButton;
      Button okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      return new ActivityConfigUpdatedBinding((LinearLayout) rootView, cancelButton,
          configUpdatedTextView, configUpdatedWrapperLayout, okButton);
    }
    // The message names the failed id through getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
