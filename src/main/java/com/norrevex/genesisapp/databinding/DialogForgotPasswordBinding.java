/*
 * Binds the forgot-password dialog content. inflate builds dialog_forgot_password, and bind finds
 * the email input, its label, and the error and success texts by id, wrapping them with the
 * LinearLayout root. Binding fails with an exception naming the first id the layout lacks.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class DialogForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText txtEmailAddress;

  @NonNull
  public final TextView txtEmailLabel;

  /**
   * The error and success texts are separate required views. bind needs both present in the
   * layout, regardless of which one shows anything.
   */
  @NonNull
  public final TextView txtError;

  @NonNull
  public final TextView txtSuccess;

  private DialogForgotPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText txtEmailAddress, @NonNull TextView txtEmailLabel,
      @NonNull TextView txtError, @NonNull TextView txtSuccess) {
    this.rootView = rootView;
    this.txtEmailAddress = txtEmailAddress;
    this.txtEmailLabel = txtEmailLabel;
    this.txtError = txtError;
    this.txtSuccess = txtSuccess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the dialog body rather than parent, which bind casts to
    // LinearLayout. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogForgotPasswordBinding bind(@NonNull View rootView) {
    // Look up each required view; leave the block at the first one that is missing.
    int id;
    // Lookup order is input, label, error, success. With both the label and success text absent,
    // the message names txtEmailLabel, and txtSuccess is never searched.
    missingId: {
      id = R.id.txtEmailAddress;
      EditText txtEmailAddress = rootView.findViewById(id);
      if (txtEmailAddress == null) {
        break missingId;
      }

      id = R.id.txtEmailLabel;
      TextView txtEmailLabel = rootView.findViewById(id);
      if (txtEmailLabel == null) {
        break missingId;
      }

      id = R.id.txtError;
      TextView txtError = rootView.findViewById(id);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.txtSuccess;
      TextView txtSuccess = rootView.findViewById(id);
      if (txtSuccess == null) {
        break missingId;
      }

      // Runs only once all four lookups succeed. The LinearLayout cast throws ClassCastException
      // for a root of another type.
      return new DialogForgotPasswordBinding((LinearLayout) rootView, txtEmailAddress, txtEmailLabel,
          txtError, txtSuccess);
    }
    // id still holds the failed lookup's id, which getResourceName renders as package:type/entry,
    // e.g. ending in id/txtError.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
