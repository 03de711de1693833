/*
 * Holds typed references to the views of no_items_sad_search, a ConstraintLayout with an image and
 * header, sub-header and description texts. inflate builds the layout and passes the root to bind,
 * which can also be used on its own with an existing view. bind reuses the root as noResults and
 * finds the other four views by ID in order. It throws a NullPointerException naming the first ID
 * it cannot find.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class NoItemsSadSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * Not looked up by ID: bind assigns the root, so this field and getRoot refer to the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout noResults;

  @NonNull
  public final TextView noResultsTextDescription;

  @NonNull
  public final TextView noResultsTextHeader;

  @NonNull
  public final TextView noResultsTextSubHeader;

  private NoItemsSadSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ConstraintLayout noResults,
      @NonNull TextView noResultsTextDescription, @NonNull TextView noResultsTextHeader,
      @NonNull TextView noResultsTextSubHeader) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.noResults = noResults;
    this.noResultsTextDescription = noResultsTextDescription;
    this.noResultsTextHeader = noResultsTextHeader;
    this.noResultsTextSubHeader = noResultsTextSubHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoItemsSadSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoItemsSadSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while the parent still supplies layout params.
    // addView below attaches when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.no_items_sad_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoItemsSadSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // Cast of the root between lookups. A wrong root type throws ClassCastException here rather
      // than reaching the throw below.
      ConstraintLayout noResults = (ConstraintLayout) rootView;

      id = R.id.noResultsTextDescription;
      TextView noResultsTextDescription = rootView.findViewById(id);
      if (noResultsTextDescription == null) {
        break missingId;
      }

      id = R.id.noResultsTextHeader;
      TextView noResultsTextHeader = rootView.findViewById(id);
      if (noResultsTextHeader == null) {
        break missingId;
      }

      id = R.id.noResultsTextSubHeader;
      TextView noResultsTextSubHeader = rootView.findViewById(id);
      if (noResultsTextSubHeader == null) {
        break missingId;
      }

      return new NoItemsSadSearchBinding((ConstraintLayout) rootView, imageView, noResults,
          noResultsTextDescription, noResultsTextHeader, noResultsTextSubHeader);
    }
    // Because every lookup sets id first, the message names the first view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
