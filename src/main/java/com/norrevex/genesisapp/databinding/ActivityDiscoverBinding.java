/*
 * Gives typed access to the activity_discover layout: a CoordinatorLayout root and one FrameLayout
 * child found by ID. The root is also exposed as sermonsListCoordinatorLayout. inflate builds the
 * tree and calls bind, which throws if the frame is missing and otherwise returns an instance with
 * every field set.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class ActivityDiscoverBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final FrameLayout frameContainer;

    /**
     * The same object as rootView. bind takes it from a cast of the root, not a lookup, so it has
     * no missing-view check.
     */
    @NonNull
    public final CoordinatorLayout sermonsListCoordinatorLayout;

    private ActivityDiscoverBinding(@NonNull CoordinatorLayout rootView,
            @NonNull FrameLayout frameContainer,
            @NonNull CoordinatorLayout sermonsListCoordinatorLayout) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.sermonsListCoordinatorLayout = sermonsListCoordinatorLayout;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDiscoverBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so this returns the layout root. addView attaches it only when
        // attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_discover, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * frameContainer is the only view that can be reported missing. The root is taken by a cast,
     * which fails with a ClassCastException if the root is not a CoordinatorLayout.
     */
    @NonNull
    public static ActivityDiscoverBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.frameContainer;
            FrameLayout frameContainer = rootView.findViewById(R.id.frameContainer);
            if (frameContainer == null) {
                break missingId;
            }

            // Done after the lookup, so this cast and the one in the return act on the same view.
            // Both fields end up referring to one object.
            CoordinatorLayout sermonsListCoordinatorLayout = (CoordinatorLayout) rootView;

            return new ActivityDiscoverBinding((CoordinatorLayout) rootView, frameContainer,
                    sermonsListCoordinatorLayout);
        }
        // Only reached when frameContainer was not found. The name in the message ends in
        // id/frameContainer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
