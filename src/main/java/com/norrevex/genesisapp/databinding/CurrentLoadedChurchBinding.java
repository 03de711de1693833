/*
 * Binds the current church header row. inflate builds current_loaded_church, and bind finds the
 * church name text and the search image button, wrapping them with the LinearLayout root. If
 * either view is missing, bind throws an exception naming the missing id.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class CurrentLoadedChurchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView churchName;

  @NonNull
  public final ImageButton churchSearch;

  private CurrentLoadedChurchBinding(@NonNull LinearLayout rootView, @NonNull TextView churchName,
      @NonNull ImageButton churchSearch) {
    this.rootView = rootView;
    this.churchName = churchName;
    this.churchSearch = churchSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrentLoadedChurchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrentLoadedChurchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding by hand keeps root the row itself, which bind later casts to
    // LinearLayout. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.current_loaded_church, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrentLoadedChurchBinding bind(@NonNull View rootView) {
    // Look up each required view; leave the block at the first one that is missing.
    int id;
    // The name is looked up before the button, so a layout lacking both reports churchName.
    missingId: {
      // The name id comes from the fully named R class, not the imported one. Only its int value
      // matters to findViewById and getResourceName.
      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.churchName;
      TextView churchName = rootView.findViewById(id);
      if (churchName == null) {
        break missingId;
      }

      id = R.id.churchSearch;
      ImageButton churchSearch = rootView.findViewById(id);
      if (churchSearch == null) {
        break missingId;
      }

      // The cast happens only after both views are found, so a missing view is reported in
      // preference to a wrong root type.
      return new CurrentLoadedChurchBinding((LinearLayout) rootView, churchName, churchSearch);
    }
    // getResourceName turns the id kept from the failed lookup into its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
