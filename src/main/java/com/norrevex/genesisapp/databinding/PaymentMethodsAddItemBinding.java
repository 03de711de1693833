/*
 * Holds a typed reference to the add-method Button of payment_methods_add_item, whose root is a
 * LinearLayout. inflate builds the layout and hands its root to bind. bind throws a
 * NullPointerException with the button's resource name if the button is absent.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class PaymentMethodsAddItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addMethodButton;

  private PaymentMethodsAddItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button addMethodButton) {
    this.rootView = rootView;
    this.addMethodButton = addMethodButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodsAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentMethodsAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView below applies attachToParent, not the inflater; passing true with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.payment_methods_add_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodsAddItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addMethodButton;
      Button addMethodButton = rootView.findViewById(id);
      if (addMethodButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new PaymentMethodsAddItemBinding((LinearLayout) rootView, addMethodButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
