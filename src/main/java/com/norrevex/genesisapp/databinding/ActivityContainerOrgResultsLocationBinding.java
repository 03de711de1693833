/*
 * Gives typed access to the views of the activity_container_org_results_location layout, so
 * callers don't look them up one by one. Callers either call inflate, which builds the view tree
 * and passes its root to bind, or call bind on a tree they already have. bind looks up eleven
 * child views by ID in a fixed order. If any of them is absent it throws, so it never returns a
 * partly filled object. All fields are final and set once in the private constructor, so an
 * instance always refers to a single view tree.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ActivityContainerOrgResultsLocationBinding implements ViewBinding {
    /**
     * Root of the bound tree, exposed only through getRoot. bind casts its argument to
     * ConstraintLayout only after every lookup has succeeded, so a root of another type fails at
     * that cast with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout backButton;

    @NonNull
    public final LinearLayout headerLinearLayout;

    @NonNull
    public final ImageView imageView;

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

    @NonNull
    public final NestedScrollView resultsScrollView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final TextView textView;

    /**
     * Only bind calls this, and only after every lookup returned non-null. That is what makes the
     * NonNull annotations on the public fields hold.
     */
    private ActivityContainerOrgResultsLocationBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout backButton, @NonNull LinearLayout headerLinearLayout,
            @NonNull ImageView imageView, @NonNull ConstraintLayout noResults,
            @NonNull TextView noResultsTextDescription, @NonNull TextView noResultsTextHeader,
            @NonNull TextView noResultsTextSubHeader, @NonNull RecyclerView orgsRecyclerView,
            @NonNull NestedScrollView resultsScrollView,
            @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView textView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.headerLinearLayout = headerLinearLayout;
        this.imageView = imageView;
        this.noResults = noResults;
        this.noResultsTextDescription = noResultsTextDescription;
        this.noResultsTextHeader = noResultsTextHeader;
        this.noResultsTextSubHeader = noResultsTextSubHeader;
        this.orgsRecyclerView = orgsRecyclerView;
        this.resultsScrollView = resultsScrollView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and no attaching. The inflater then has no container to build layout
     * parameters for the root from.
     */
    @NonNull
    public static ActivityContainerOrgResultsLocationBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent to the inflater, while always telling it not to attach, lets the root get
     * layout parameters that suit parent. Attaching is then done here with addView, and only when
     * attachToParent is true. A true flag therefore requires a non-null parent, or addView is
     * called on null.
     */
    @NonNull
    public static ActivityContainerOrgResultsLocationBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_container_org_results_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // With attachToRoot false the inflater returns the layout's own root, not parent, so bind
        // searches the right tree even when the root was attached.
        return bind(root);
    }

    /**
     * Throws NullPointerException, not IllegalStateException, when a view is missing, so callers
     * catching exceptions around binding must expect that type.
     */
    @NonNull
    public static ActivityContainerOrgResultsLocationBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress. It is set before each findViewById, so after a
        // break it names the view that was missing.
        int id;
        // Each failed lookup breaks out of this labeled block and skips the return. The first
        // missing view in declaration order is the one reported, even if later views are missing
        // too.
        missingId: {
            // backButton, headerLinearLayout and textView take their IDs from the R class of the
            // other package named here; the other views use this module's R. Each lookup and the
            // ID it reports use the same constant.
            id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.backButton;
            FrameLayout backButton = rootView.findViewById(com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.backButton);
            if (backButton == null) {
                break missingId;
            }

            id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.headerLinearLayout;
            LinearLayout headerLinearLayout = rootView.findViewById(com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.headerLinearLayout);
            if (headerLinearLayout == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = rootView.findViewById(R.id.imageView);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.noResults;
            ConstraintLayout noResults = rootView.findViewById(R.id.noResults);
            if (noResults == null) {
                break missingId;
            }

            id = R.id.noResultsTextDescription;
            TextView noResultsTextDescription = rootView.findViewById(R.id.noResultsTextDescription);
            if (noResultsTextDescription == null) {
                break missingId;
            }

            id = R.id.noResultsTextHeader;
            TextView noResultsTextHeader = rootView.findViewById(R.id.noResultsTextHeader);
            if (noResultsTextHeader == null) {
                break missingId;
            }

            id = R.id.noResultsTextSubHeader;
            TextView noResultsTextSubHeader = rootView.findViewById(R.id.noResultsTextSubHeader);
            if (noResultsTextSubHeader == null) {
                break missingId;
            }

            id = R.id.orgsRecyclerView;
            RecyclerView orgsRecyclerView = rootView.findViewById(R.id.orgsRecyclerView);
            if (orgsRecyclerView == null) {
                break missingId;
            }

            id = R.id.resultsScrollView;
            NestedScrollView resultsScrollView = rootView.findViewById(R.id.resultsScrollView);
            if (resultsScrollView == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.textView;
            TextView textView = rootView.findViewById(com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.textView);
            if (textView == null) {
                break missingId;
            }

            // Reached only when all eleven lookups returned non-null; the root cast happens here.
            return new ActivityContainerOrgResultsLocationBinding((ConstraintLayout) rootView,
                    backButton, headerLinearLayout, imageView, noResults, noResultsTextDescription,
                    noResultsTextHeader, noResultsTextSubHeader, orgsRecyclerView,
                    resultsScrollView, swipeRefreshLayout, textView);
        }
        // Reached only by a break. getResourceName turns the stored integer into its full resource
        // name, in package:type/entry form, so a missing orgsRecyclerView is reported as a name
        // ending in id/orgsRecyclerView rather than as a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
