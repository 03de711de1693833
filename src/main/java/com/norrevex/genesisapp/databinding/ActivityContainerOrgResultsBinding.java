/*
 * Holds typed references to the org search results layout under a ConstraintLayout root. The views
 * include a search field, two FrameLayouts, a query button, a RecyclerView, a NestedScrollView, a
 * SwipeRefreshLayout, a no-results ConstraintLayout and several text views. The inflate methods
 * build the layout resource and hand the root to bind. bind runs fifteen lookups by id in a fixed
 * order and passes the results to the private constructor. The first absent id ends the lookups
 * with a NullPointerException naming it. Unlike the other bindings, no public field is the root
 * itself.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class ActivityContainerOrgResultsBinding implements ViewBinding {
  /**
   * This is not found by id. bind casts the root for it, and no public field aliases it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText churchSearchTerm;

  /**
   * This and searchLocationButton are both FrameLayouts under separate ids, and bind requires both
   * to be present.
   */
  @NonNull
  public final FrameLayout churchSearchUseLocationClickable;

  @NonNull
  public final LinearLayout headerLinearLayout;

  @NonNull
  public final ImageView imageView;

  /**
   * This is looked up by id like any child. findViewById also tests the root itself, so this is a
   * separate view only while the root does not carry the noResults id.
   */
  @NonNull
  public final ConstraintLayout noResults;

  @NonNull
  public final TextView noResultsTextDescription;

  @NonNull
  public final TextView noResultsTextHeader;

  @NonNull
  public final TextView noResultsTextSubHeader;

  @NonNull
  public final RecyclerView orgsRecyclerView;

  /**
   * The field is typed as NestedScrollView, so a view with this id of another class fails with a
   * ClassCastException in bind rather than the missing-id exception.
   */
  @NonNull
  public final NestedScrollView resultsScrollView;

  @NonNull
  public final FrameLayout searchLocationButton;

  @NonNull
  public final ImageButton searchQueryButton;

  @NonNull
  public final TextView searchResultsDescription;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textView;

  /**
   * The constructor only stores the views; bind has already rejected nulls.
   */
  private ActivityContainerOrgResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText churchSearchTerm,
      @NonNull FrameLayout churchSearchUseLocationClickable,
      @NonNull LinearLayout headerLinearLayout, @NonNull ImageView imageView,
      @NonNull ConstraintLayout noResults, @NonNull TextView noResultsTextDescription,
      @NonNull TextView noResultsTextHeader, @NonNull TextView noResultsTextSubHeader,
      @NonNull RecyclerView orgsRecyclerView, @NonNull NestedScrollView resultsScrollView,
      @NonNull FrameLayout searchLocationButton, @NonNull ImageButton searchQueryButton,
      @NonNull TextView searchResultsDescription,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView textView) {
    this.rootView = rootView;
    this.churchSearchTerm = churchSearchTerm;
    this.churchSearchUseLocationClickable = churchSearchUseLocationClickable;
    this.headerLinearLayout = headerLinearLayout;
    this.imageView = imageView;
    this.noResults = noResults;
    this.noResultsTextDescription = noResultsTextDescription;
    this.noResultsTextHeader = noResultsTextHeader;
    this.noResultsTextSubHeader = noResultsTextSubHeader;
    this.orgsRecyclerView = orgsRecyclerView;
    this.resultsScrollView = resultsScrollView;
    this.searchLocationButton = searchLocationButton;
    this.searchQueryButton = searchQueryButton;
    this.searchResultsDescription = searchResultsDescription;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContainerOrgResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContainerOrgResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only for layout params, since attach is false. A true
    // attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_container_org_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContainerOrgResultsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current lookup, so a break leaves it naming the first missing view. Example:
    // if searchQueryButton is absent, the first eleven lookups pass, the twelfth fails, and
    // searchResultsDescription, swipeRefreshLayout and textView are never checked.
    missingId: {
      id = R.id.churchSearchTerm;
      EditText churchSearchTerm = rootView.findViewById(id);
      if (churchSearchTerm == null) {
        break missingId;
      }

      id = R.id.churchSearchUseLocationClickable;
      FrameLayout churchSearchUseLocationClickable = rootView.findViewById(id);
      if (churchSearchUseLocationClickable == null) {
        break missingId;
      }

      // This id and textView's come from a different R class than the rest. Only the integer value
      // reaches findViewById, so it must equal the id in the inflated layout.
      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.headerLinearLayout;
      LinearLayout headerLinearLayout = rootView.findViewById(id);
      if (headerLinearLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.noResults;
      ConstraintLayout noResults = rootView.findViewById(id);
      if (noResults == null) {
        break missingId;
      }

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

      id = R.id.orgsRecyclerView;
      RecyclerView orgsRecyclerView = rootView.findViewById(id);
      if (orgsRecyclerView == null) {
        break missingId;
      }

      id = R.id.resultsScrollView;
      NestedScrollView resultsScrollView = rootView.findViewById(id);
      if (resultsScrollView == null) {
        break missingId;
      }

      id = R.id.searchLocationButton;
      FrameLayout searchLocationButton = rootView.findViewById(id);
      if (searchLocationButton == null) {
        break missingId;
      }

      id = R.id.searchQueryButton;
      ImageButton searchQueryButton = rootView.findViewById(id);
      if (searchQueryButton == null) {
        break missingId;
      }

      id = R.id.searchResultsDescription;
      TextView searchResultsDescription = rootView.findViewById(id);
      if (searchResultsDescription == null) {
        break missingId;
      }

      // The field is typed as SwipeRefreshLayout, so a plain layout under this id fails at the
      // cast, not at the null check.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast only here, after all fifteen lookups. A wrong root type therefore shows
      // up as a ClassCastException only for a layout whose children are all present.
      return new ActivityContainerOrgResultsBinding((ConstraintLayout) rootView, churchSearchTerm,
          churchSearchUseLocationClickable, headerLinearLayout, imageView, noResults,
          noResultsTextDescription, noResultsTextHeader, noResultsTextSubHeader, orgsRecyclerView,
          resultsScrollView, searchLocationButton, searchQueryButton, searchResultsDescription,
          swipeRefreshLayout, textView);
    }
    // This line is reached only through a break. getResourceName gives the package:type/entry form
    // of id, and it throws Resources.NotFoundException if that id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
