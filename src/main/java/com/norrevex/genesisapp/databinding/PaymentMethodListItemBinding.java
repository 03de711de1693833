/*
 * Holds typed references to the account number, card icon and expiration date views of
 * payment_method_list_item, whose root is a LinearLayout. inflate builds the layout and passes its
 * root to bind, which may also be called directly on an existing view. bind looks up the three
 * children by ID in that order and throws a NullPointerException naming the first one missing, so
 * a built instance has every field set.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class PaymentMethodListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountNumberTextView;

  @NonNull
  public final ImageView cardIconImageView;

  @NonNull
  public final TextView expirationDateTextView;

  private PaymentMethodListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountNumberTextView, @NonNull ImageView cardIconImageView,
      @NonNull TextView expirationDateTextView) {
    this.rootView = rootView;
    this.accountNumberTextView = accountNumberTextView;
    this.cardIconImageView = cardIconImageView;
    this.expirationDateTextView = expirationDateTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentMethodListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens through addView below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.payment_method_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it on the missing view's ID and jumps
    // past the return to the throw.
    missingId: {
      id = R.id.accountNumberTextView;
      TextView accountNumberTextView = rootView.findViewById(id);
      if (accountNumberTextView == null) {
        break missingId;
      }

      id = R.id.cardIconImageView;
      ImageView cardIconImageView = rootView.findViewById(id);
      if (cardIconImageView == null) {
        break missingId;
      }

      id = R.id.expirationDateTextView;
      TextView expirationDateTextView = rootView.findViewById(id);
      if (expirationDateTextView == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a LinearLayout for the
      // cast.
      return new PaymentMethodListItemBinding((LinearLayout) rootView, accountNumberTextView,
          cardIconImageView, expirationDateTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
