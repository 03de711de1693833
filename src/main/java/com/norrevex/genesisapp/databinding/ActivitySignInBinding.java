/*
 * Binds a sign-in form layout whose root is a LinearLayout, giving typed final fields for its
 * inputs, buttons and text views. Both inflate overloads create the hierarchy detached and pass
 * its root to bind, attaching it to the parent afterwards only on request. bind searches for each
 * required child in field order. It builds the binding only when all of them are found. Otherwise
 * it throws a NullPointerException whose message carries the resource name of the first missing
 * id.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class ActivitySignInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText emailTextInputEditText;

  @NonNull
  public final FrameLayout forgotPassword;

  @NonNull
  public final LinearLayout inputsWrapper;

  @NonNull
  public final FrameLayout noProfileButton;

  @NonNull
  public final EditText passwordTextInputEditText;

  @NonNull
  public final Button signInButton;

  /**
   * Not found by id: bind stores the root LinearLayout here, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout signInCoordinatorLayout;

  @NonNull
  public final TextView signInHeaderTextView;

  @NonNull
  public final TextView signInSubTitleTextView;

  @NonNull
  public final LinearLayout titleWrapper;

  private ActivitySignInBinding(@NonNull LinearLayout rootView,
      @NonNull EditText emailTextInputEditText, @NonNull FrameLayout forgotPassword,
      @NonNull LinearLayout inputsWrapper, @NonNull FrameLayout noProfileButton,
      @NonNull EditText passwordTextInputEditText, @NonNull Button signInButton,
      @NonNull LinearLayout signInCoordinatorLayout, @NonNull TextView signInHeaderTextView,
      @NonNull TextView signInSubTitleTextView, @NonNull LinearLayout titleWrapper) {
    this.rootView = rootView;
    this.emailTextInputEditText = emailTextInputEditText;
    this.forgotPassword = forgotPassword;
    this.inputsWrapper = inputsWrapper;
    this.noProfileButton = noProfileButton;
    this.passwordTextInputEditText = passwordTextInputEditText;
    this.signInButton = signInButton;
    this.signInCoordinatorLayout = signInCoordinatorLayout;
    this.signInHeaderTextView = signInHeaderTextView;
    this.signInSubTitleTextView = signInSubTitleTextView;
    this.titleWrapper = titleWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached so that inflate returns the layout root rather than the parent, while still
    // taking layout params from the parent.
    View root = inflater.inflate(R.layout.activity_sign_in, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignInBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.emailTextInputEditText;
      EditText emailTextInputEditText = rootView.findViewById(id);
      if (emailTextInputEditText == null) {
        break missingId;
      }

      id = R.id.forgotPassword;
      FrameLayout forgotPassword = rootView.findViewById(id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.inputsWrapper;
      LinearLayout inputsWrapper = rootView.findViewById(id);
      if (inputsWrapper == null) {
        break missingId;
      }

      id = R.id.noProfileButton;
      FrameLayout noProfileButton = rootView.findViewById(id);
      if (noProfileButton == null) {
        break missingId;
      }

      id = R.id.passwordTextInputEditText;
      EditText passwordTextInputEditText = rootView.findViewById(id);
      if (passwordTextInputEditText == null) {
        break missingId;
      }

      id = R.id.signInButton;
      Button signInButton = rootView.findViewById(id);
      if (signInButton == null) {
        break missingId;
      }

      // Cast straight from the root with no null check; a root of any other type throws
      // ClassCastException here.
      LinearLayout signInCoordinatorLayout = (LinearLayout) rootView;

      id = R.id.signInHeaderTextView;
      TextView signInHeaderTextView = rootView.findViewById(id);
      if (signInHeaderTextView == null) {
        break missingId;
      }

      id = R.id.signInSubTitleTextView;
      TextView signInSubTitleTextView = rootView.findViewById(id);
      if (signInSubTitleTextView == null) {
        break missingId;
      }

      id = R.id.titleWrapper;
      LinearLayout titleWrapper = rootView.findViewById(id);
      if (titleWrapper == null) {
        break missingId;
      }

      // Reached only if all nine lookups succeeded; the root is passed both as rootView and as
      // signInCoordinatorLayout.
      return new ActivitySignInBinding((LinearLayout) rootView, emailTextInputEditText,
          forgotPassword, inputsWrapper, noProfileButton, passwordTextInputEditText, signInButton,
          signInCoordinatorLayout, signInHeaderTextView, signInSubTitleTextView, titleWrapper);
    }
    // id still holds the failing lookup. For example, if both EditTexts exist but signInButton
    // does not, the message names signInButton's resource, and later views were never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
