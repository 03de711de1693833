/*
 * Binds the sign-in prompt layout. Its root is a LinearLayout, and bind finds four descendants by
 * ID: two labels, an image and a button. inflate builds the tree, optionally adds it to a parent,
 * and then calls bind. bind throws if any of the four views is missing, so every returned binding
 * has all of them.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class FragmentPleaseSignInBinding implements ViewBinding {
  /**
   * The root passed to bind. Unlike some layouts, it has no separate public field, so getRoot is
   * the only way to reach it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView guestDirectionsTextView;

  @NonNull
  public final AppCompatImageView lockIconImageView;

  @NonNull
  public final TextView notSignedIn;

  @NonNull
  public final Button signInButton;

  /**
   * Private, so instances exist only through bind once every view has been found.
   */
  private FragmentPleaseSignInBinding(@NonNull LinearLayout rootView,
      @NonNull TextView guestDirectionsTextView, @NonNull AppCompatImageView lockIconImageView,
      @NonNull TextView notSignedIn, @NonNull Button signInButton) {
    this.rootView = rootView;
    this.guestDirectionsTextView = guestDirectionsTextView;
    this.lockIconImageView = lockIconImageView;
    this.notSignedIn = notSignedIn;
    this.signInButton = signInButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPleaseSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPleaseSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams during inflation, because attachToRoot is false;
    // the attaching, if requested, happens on the next line.
    View root = inflater.inflate(R.layout.fragment_please_sign_in, parent, false);
    // Requires a non-null parent when true; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPleaseSignInBinding bind(@NonNull View rootView) {
    // Set before each lookup, so on a break it holds the ID of the missing view.
    int id;
    missingId: {
      id = R.id.guestDirectionsTextView;
      TextView guestDirectionsTextView = rootView.findViewById(id);
      if (guestDirectionsTextView == null) {
        break missingId;
      }

      id = R.id.lockIconImageView;
      // The lookup result is cast to AppCompatImageView, so a view of a different class with this
      // ID throws ClassCastException.
      AppCompatImageView lockIconImageView = rootView.findViewById(id);
      if (lockIconImageView == null) {
        break missingId;
      }

      id = R.id.notSignedIn;
      TextView notSignedIn = rootView.findViewById(id);
      if (notSignedIn == null) {
        break missingId;
      }

      id = R.id.signInButton;
      Button signInButton = rootView.findViewById(id);
      if (signInButton == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups; a root that is not a LinearLayout
      // throws ClassCastException at this point.
      return new FragmentPleaseSignInBinding((LinearLayout) rootView, guestDirectionsTextView,
          lockIconImageView, notSignedIn, signInButton);
    }
    // For example, a missing signInButton leaves id at R.id.signInButton, and the name has the
    // form package:id/signInButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
