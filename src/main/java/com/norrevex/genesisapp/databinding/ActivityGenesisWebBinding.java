/*
 * Inflates or wraps the activity_genesis_web layout and holds its WebView and a nested binding for
 * its included toolbar. Both inflate overloads end in bind. bind resolves each child by id in a
 * fixed order. It either builds the immutable holder or throws a NullPointerException naming the
 * first view it could not find.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class ActivityGenesisWebBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final WebView mainWebView;

  /**
   * Nested binding that bind creates from the view with id toolbarLayoutWrapper, so the toolbar's
   * own children are reached through this field.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbarLayoutWrapper;

  private ActivityGenesisWebBinding(@NonNull CoordinatorLayout rootView,
      @NonNull WebView mainWebView, @NonNull ToolbarLayoutBinding toolbarLayoutWrapper) {
    this.rootView = rootView;
    this.mainWebView = mainWebView;
    this.toolbarLayoutWrapper = toolbarLayoutWrapper;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGenesisWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGenesisWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params, and attaching happens
    // separately below. A true attachToParent with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.activity_genesis_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGenesisWebBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.mainWebView;
      WebView mainWebView = rootView.findViewById(id);
      if (mainWebView == null) {
        break missingId;
      }

      id = R.id.toolbarLayoutWrapper;
      View toolbarLayoutWrapper = rootView.findViewById(id);
      if (toolbarLayoutWrapper == null) {
        break missingId;
      }
      ToolbarLayoutBinding binding_toolbarLayoutWrapper = ToolbarLayoutBinding.bind(toolbarLayoutWrapper);

      // The cast assumes the layout root is a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new ActivityGenesisWebBinding((CoordinatorLayout) rootView, mainWebView,
          binding_toolbarLayoutWrapper);
    }
    // getResourceName returns a package:type/entry string. If mainWebView is absent, id still
    // holds its value, and the message ends with id/mainWebView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
