/*
 * Gives typed access to the views of the activity_container_org_search layout. It covers eight
 * child views found by ID, plus mainLayout, which is the root itself. inflate builds the tree and
 * hands its root to bind. bind checks each lookup in turn and throws on the first missing view, so
 * every public field of a returned instance is non-null.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class ActivityContainerOrgSearchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Description and Title keep the capitalized names of their layout IDs, which is why these
     * fields break the usual Java naming style.
     */
    @NonNull
    public final TextView Description;

    @NonNull
    public final TextView Title;

    @NonNull
    public final Button churchSearchButton;

    @NonNull
    public final EditText churchSearchTerm;

    @NonNull
    public final FrameLayout churchSearchUseLocationClickable;

    @NonNull
    public final Button enviro1;

    @NonNull
    public final Button enviro2;

    @NonNull
    public final LinearLayout layoutFindChurch;

    /**
     * Always the same object as rootView. bind takes it by casting the root, not by a lookup, so
     * it has no ID and no missing-view check.
     */
    @NonNull
    public final ConstraintLayout mainLayout;

    private ActivityContainerOrgSearchBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView Description, @NonNull TextView Title, @NonNull Button churchSearchButton,
            @NonNull EditText churchSearchTerm, @NonNull FrameLayout churchSearchUseLocationClickable,
            @NonNull Button enviro1, @NonNull Button enviro2, @NonNull LinearLayout layoutFindChurch,
            @NonNull ConstraintLayout mainLayout) {
        this.rootView = rootView;
        this.Description = Description;
        this.Title = Title;
        this.churchSearchButton = churchSearchButton;
        this.churchSearchTerm = churchSearchTerm;
        this.churchSearchUseLocationClickable = churchSearchUseLocationClickable;
        this.enviro1 = enviro1;
        this.enviro2 = enviro2;
        this.layoutFindChurch = layoutFindChurch;
        this.mainLayout = mainLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityContainerOrgSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root gets no layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContainerOrgSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only so the root's layout parameters are built for it. Attaching
        // happens in the next step, and only when attachToParent is true, which then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_container_org_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityContainerOrgSearchBinding bind(@NonNull View rootView) {
        // Set to each ID just before its lookup, so a break leaves it naming the missing view.
        int id;
        // A null lookup breaks out of this block to the throw below. Views are checked in
        // declaration order and the first one missing is reported.
        missingId: {
            id = R.id.Description;
            TextView Description = rootView.findViewById(R.id.Description);
            if (Description == null) {
                break missingId;
            }

            id = R.id.Title;
            TextView Title = rootView.findViewById(R.id.Title);
            if (Title == null) {
                break missingId;
            }

            id = R.id.churchSearchButton;
            Button churchSearchButton = rootView.findViewById(R.id.churchSearchButton);
            if (churchSearchButton == null) {
                break missingId;
            }

            id = R.id.churchSearchTerm;
            EditText churchSearchTerm = rootView.findViewById(R.id.churchSearchTerm);
            if (churchSearchTerm == null) {
                break missingId;
            }

            id = R.id.churchSearchUseLocationClickable;
            FrameLayout churchSearchUseLocationClickable = rootView.findViewById(R.id.churchSearchUseLocationClickable);
            if (churchSearchUseLocationClickable == null) {
                break missingId;
            }

            id = R.id.enviro1;
            Button enviro1 = rootView.findViewById(R.id.enviro1);
            if (enviro1 == null) {
                break missingId;
            }

            id = R.id.enviro2;
            Button enviro2 = rootView.findViewById(R.id.enviro2);
            if (enviro2 == null) {
                break missingId;
            }

            id = R.id.layoutFindChurch;
            LinearLayout layoutFindChurch = rootView.findViewById(R.id.layoutFindChurch);
            if (layoutFindChurch == null) {
                break missingId;
            }

            // Needs no ID check, because findViewById is not involved. A root that is not a
            // ConstraintLayout fails here with a ClassCastException, after all eight lookups.
            ConstraintLayout mainLayout = (ConstraintLayout) rootView;

            return new ActivityContainerOrgSearchBinding((ConstraintLayout) rootView, Description,
                    Title, churchSearchButton, churchSearchTerm, churchSearchUseLocationClickable,
                    enviro1, enviro2, layoutFindChurch, mainLayout);
        }
        // Only reached after a break. The integer in id becomes its full resource name, so a
        // missing enviro2 is reported by a name ending in id/enviro2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
