/*
 * Binds the payment screen, a LinearLayout root with a header, a list of methods, a header item
 * label and a refresh container. inflate loads the layout and hands the root to bind, which looks
 * up the four children by this app's ids and stops with the first missing one named in the error.
 * Here the refresh container is a child found by id, not the root.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class ActivityPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final RecyclerView methodsList;

  @NonNull
  public final TextView paymentMethodsHeaderItemTextView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ActivityPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerTextView, @NonNull RecyclerView methodsList,
      @NonNull TextView paymentMethodsHeaderItemTextView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
    this.methodsList = methodsList;
    this.paymentMethodsHeaderItemTextView = paymentMethodsHeaderItemTextView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it shape LayoutParams while false keeps the layout root as the returned
    // view; the addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error below.
    int id;
    // Checks run in the order headerTextView, methodsList, paymentMethodsHeaderItemTextView,
    // swipeRefreshLayout; if both the list and the refresh layout were missing, only methodsList
    // would be reported.
    missingId: {
      id = R.id.headerTextView;
      TextView headerTextView = rootView.findViewById(id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.methodsList;
      RecyclerView methodsList = rootView.findViewById(id);
      if (methodsList == null) {
        break missingId;
      }

      id = R.id.paymentMethodsHeaderItemTextView;
      TextView paymentMethodsHeaderItemTextView = rootView.findViewById(id);
      if (paymentMethodsHeaderItemTextView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all four lookups pass, so a root of another type
      // fails with ClassCastException rather than the missing-view message.
      return new ActivityPaymentBinding((LinearLayout) rootView, headerTextView, methodsList,
          paymentMethodsHeaderItemTextView, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
