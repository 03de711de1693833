/*
 * Binds the payment method details form: account number and routing fields, expiration spinners
 * and button, scan and submit buttons, a scroll area and an embedded toolbar. inflate loads the
 * layout and calls bind, which resolves each child by this app's ids, stops at the first one
 * absent and names it in a NullPointerException. The toolbar is the one child not stored as a
 * view: its view is found by id and wrapped by ToolbarLayoutBinding.bind. The root itself doubles
 * as methodDetailsCoordinatorLayout.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class ActivityPaymentMethodDetailsBinding implements ViewBinding {
  /**
   * Same object as methodDetailsCoordinatorLayout; getRoot narrows the return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accountNumberLabel;

  @NonNull
  public final Button btnPaymentMethodExpiration;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final RelativeLayout buttonsWrapper;

  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final RelativeLayout methodDetailsCoordinatorLayout;

  @NonNull
  public final Spinner spinExpMonth;

  @NonNull
  public final Spinner spinExpYear;

  @NonNull
  public final Button submitButton;

  /**
   * Holds the ToolbarLayoutBinding that bind builds from the view with id toolbarLayoutWrapper,
   * rather than that view itself.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbarLayoutWrapper;

  @NonNull
  public final EditText txtAccountNumber;

  @NonNull
  public final EditText txtRouting;

  @NonNull
  public final GridLayout viewExpiration;

  @NonNull
  public final LinearLayout viewRouting;

  private ActivityPaymentMethodDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView accountNumberLabel, @NonNull Button btnPaymentMethodExpiration,
      @NonNull Button btnScan, @NonNull RelativeLayout buttonsWrapper,
      @NonNull NestedScrollView contentScrollView, @NonNull TextView headerTextView,
      @NonNull RelativeLayout methodDetailsCoordinatorLayout, @NonNull Spinner spinExpMonth,
      @NonNull Spinner spinExpYear, @NonNull Button submitButton,
      @NonNull ToolbarLayoutBinding toolbarLayoutWrapper, @NonNull EditText txtAccountNumber,
      @NonNull EditText txtRouting, @NonNull GridLayout viewExpiration,
      @NonNull LinearLayout viewRouting) {
    this.rootView = rootView;
    this.accountNumberLabel = accountNumberLabel;
    this.btnPaymentMethodExpiration = btnPaymentMethodExpiration;
    this.btnScan = btnScan;
    this.buttonsWrapper = buttonsWrapper;
    this.contentScrollView = contentScrollView;
    this.headerTextView = headerTextView;
    this.methodDetailsCoordinatorLayout = methodDetailsCoordinatorLayout;
    this.spinExpMonth = spinExpMonth;
    this.spinExpYear = spinExpYear;
    this.submitButton = submitButton;
    this.toolbarLayoutWrapper = toolbarLayoutWrapper;
    this.txtAccountNumber = txtAccountNumber;
    this.txtRouting = txtRouting;
    this.viewExpiration = viewExpiration;
    this.viewRouting = viewRouting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentMethodDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentMethodDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes LayoutParams only; attaching is done below, and a true flag with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_payment_method_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentMethodDetailsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error below.
    int id;
    // Each id is stored before its lookup, so a break leaves the failing id in place for the error
    // message.
    missingId: {
      // The resource is named account_number_label while the field is accountNumberLabel, so a
      // missing label is reported as id/account_number_label.
      id = R.id.account_number_label;
      TextView accountNumberLabel = rootView.findViewById(id);
      if (accountNumberLabel == null) {
        break missingId;
      }

      id = R.id.btnPaymentMethodExpiration;
      Button btnPaymentMethodExpiration = rootView.findViewById(id);
      if (btnPaymentMethodExpiration == null) {
        break missingId;
      }

      id = R.id.btnScan;
      Button btnScan = rootView.findViewById(id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.buttonsWrapper;
      RelativeLayout buttonsWrapper = rootView.findViewById(id);
      if (buttonsWrapper == null) {
        break missingId;
      }

      id = R.id.contentScrollView;
      NestedScrollView contentScrollView = rootView.findViewById(id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      TextView headerTextView = rootView.findViewById(id);
      if (headerTextView == null) {
        break missingId;
      }

      // Taken by cast instead of lookup, so it cannot break out; a root that is not a
      // RelativeLayout throws ClassCastException here, after the first six lookups have passed.
      RelativeLayout methodDetailsCoordinatorLayout = (RelativeLayout) rootView;

      id = R.id.spinExpMonth;
      Spinner spinExpMonth = rootView.findViewById(id);
      if (spinExpMonth == null) {
        break missingId;
      }

      id = R.id.spinExpYear;
      Spinner spinExpYear = rootView.findViewById(id);
      if (spinExpYear == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.toolbarLayoutWrapper;
      // Found as a plain View because only its presence is checked here; its handling is left to
      // ToolbarLayoutBinding.bind.
      View toolbarLayoutWrapper = rootView.findViewById(id);
      if (toolbarLayoutWrapper == null) {
        break missingId;
      }
      // Runs before the last four checks, so if txtRouting, for example, is missing, this nested
      // binding is built and then dropped when the error is thrown.
      ToolbarLayoutBinding binding_toolbarLayoutWrapper = ToolbarLayoutBinding.bind(toolbarLayoutWrapper);

      id = R.id.txtAccountNumber;
      EditText txtAccountNumber = rootView.findViewById(id);
      if (txtAccountNumber == null) {
        break missingId;
      }

      id = R.id.txtRouting;
      EditText txtRouting = rootView.findViewById(id);
      if (txtRouting == null) {
        break missingId;
      }

      id = R.id.viewExpiration;
      GridLayout viewExpiration = rootView.findViewById(id);
      if (viewExpiration == null) {
        break missingId;
      }

      id = R.id.viewRouting;
      LinearLayout viewRouting = rootView.findViewById(id);
      if (viewRouting == null) {
        break missingId;
      }

      // The binding_ local goes in the toolbarLayoutWrapper slot, so the field gets the nested
      // binding and the found toolbar view is not kept directly.
      return new ActivityPaymentMethodDetailsBinding((RelativeLayout) rootView, accountNumberLabel,
          btnPaymentMethodExpiration, btnScan, buttonsWrapper, contentScrollView, headerTextView,
          methodDetailsCoordinatorLayout, spinExpMonth, spinExpYear, submitButton,
          binding_toolbarLayoutWrapper, txtAccountNumber, txtRouting, viewExpiration, viewRouting);
    }
    // With viewExpiration absent, for example, the twelve lookups before it succeed, id holds
    // R.id.viewExpiration, and the message ends in id/viewExpiration.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
