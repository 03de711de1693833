/*
 * Binds the activity_home layout under a RelativeLayout root. It resolves two text views, email
 * and password edit fields each paired with its Material TextInputLayout, four buttons and a
 * ScrollView. inflate builds the tree and delegates to bind. bind checks each id in a fixed order
 * and throws a NullPointerException naming the first one absent, so later views are not looked at
 * once one is missing.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norrevex.genesisapp.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView captionTextView;

  /**
   * The edit field and its TextInputLayout are bound from separate ids. Both are required, and a
   * layout missing either one fails bind.
   */
  @NonNull
  public final TextInputEditText demoEmailTextInputEditText;

  @NonNull
  public final TextInputLayout demoEmailTextInputLayout;

  @NonNull
  public final TextInputEditText demoPasswordTextInputEditText;

  @NonNull
  public final TextInputLayout demoPasswordTextInputLayout;

  @NonNull
  public final Button enviro1;

  @NonNull
  public final Button enviro2;

  /**
   * goButton and noCodeButton are ordinary Buttons resolved by id like the rest. bind does not
   * attach any listener, so callers must wire their behaviour.
   */
  @NonNull
  public final Button goButton;

  @NonNull
  public final Button noCodeButton;

  @NonNull
  public final ScrollView scrollViewForBackground;

  @NonNull
  public final TextView welcomeTextView;

  /**
   * Private constructor reached only from bind after all eleven child lookups have succeeded.
   */
  private ActivityHomeBinding(@NonNull RelativeLayout rootView, @NonNull TextView captionTextView,
      @NonNull TextInputEditText demoEmailTextInputEditText,
      @NonNull TextInputLayout demoEmailTextInputLayout,
      @NonNull TextInputEditText demoPasswordTextInputEditText,
      @NonNull TextInputLayout demoPasswordTextInputLayout, @NonNull Button enviro1,
      @NonNull Button enviro2, @NonNull Button goButton, @NonNull Button noCodeButton,
      @NonNull ScrollView scrollViewForBackground, @NonNull TextView welcomeTextView) {
    this.rootView = rootView;
    this.captionTextView = captionTextView;
    this.demoEmailTextInputEditText = demoEmailTextInputEditText;
    this.demoEmailTextInputLayout = demoEmailTextInputLayout;
    this.demoPasswordTextInputEditText = demoPasswordTextInputEditText;
    this.demoPasswordTextInputLayout = demoPasswordTextInputLayout;
    this.enviro1 = enviro1;
    this.enviro2 = enviro2;
    this.goButton = goButton;
    this.noCodeButton = noCodeButton;
    this.scrollViewForBackground = scrollViewForBackground;
    this.welcomeTextView = welcomeTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, with parent used only for layout params. Attaching is done
    // afterwards, and only on request.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // attachToParent true with a null parent throws at addView, so callers passing true must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing: the earliest in this
      // sequence wins.
      id = R.id.captionTextView;
      TextView captionTextView = rootView.findViewById(id);
      if (captionTextView == null) {
        break missingId;
      }

      id = R.id.demoEmailTextInputEditText;
      // If the layout declares a plain EditText under this id, the implicit cast from the generic
      // findViewById throws ClassCastException instead of the missing-view exception.
      TextInputEditText demoEmailTextInputEditText = rootView.findViewById(id);
      if (demoEmailTextInputEditText == null) {
        break missingId;
      }

      id = R.id.demoEmailTextInputLayout;
      TextInputLayout demoEmailTextInputLayout = rootView.findViewById(id);
      if (demoEmailTextInputLayout == null) {
        break missingId;
      }

      id = R.id.demoPasswordTextInputEditText;
      TextInputEditText demoPasswordTextInputEditText = rootView.findViewById(id);
      if (demoPasswordTextInputEditText == null) {
        break missingId;
      }

      id = R.id.demoPasswordTextInputLayout;
      TextInputLayout demoPasswordTextInputLayout = rootView.findViewById(id);
      if (demoPasswordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.enviro1;
      Button enviro1 = rootView.findViewById(id);
      if (enviro1 == null) {
        break missingId;
      }

      id = R.id.enviro2;
      Button enviro2 = rootView.findViewById(id);
      if (enviro2 == null) {
        break missingId;
      }

      id = R.id.goButton;
      Button goButton = rootView.findViewById(id);
      if (goButton == null) {
        break missingId;
      }

      id = R.id.noCodeButton;
      Button noCodeButton = rootView.findViewById(id);
      if (noCodeButton == null) {
        break missingId;
      }

      id = R.id.scrollViewForBackground;
      ScrollView scrollViewForBackground = rootView.findViewById(id);
      if (scrollViewForBackground == null) {
        break missingId;
      }

      id = R.id.welcomeTextView;
      TextView welcomeTextView = rootView.findViewById(id);
      if (welcomeTextView == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout's root element
      // is of another type.
      return new ActivityHomeBinding((RelativeLayout) rootView, captionTextView,
          demoEmailTextInputEditText, demoEmailTextInputLayout, demoPasswordTextInputEditText,
          demoPasswordTextInputLayout, enviro1, enviro2, goButton, noCodeButton,
          scrollViewForBackground, welcomeTextView);
    }
    // Example: with every view present except goButton, the seven earlier lookups succeed and id
    // is left at R.id.goButton. The message then ends with id/goButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
