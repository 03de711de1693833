/*
 * Gives typed access to the activity_drawer_navigation layout: a frame container, a main content
 * layout and an included toolbar. The toolbar is exposed as its own TabbedToolbarLayoutBinding.
 * inflate builds the tree and calls bind. bind finds each view by ID, then binds the toolbar's
 * subtree through TabbedToolbarLayoutBinding.bind, so a missing view in either layout aborts
 * binding with an exception.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class ActivityDrawerNavigationBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final RelativeLayout mainContent;

    /**
     * A nested binding rather than a view: its views are reached through this object, and its root
     * is the view found by the toolbarLayout ID.
     */
    @NonNull
    public final TabbedToolbarLayoutBinding toolbarLayout;

    private ActivityDrawerNavigationBinding(@NonNull CoordinatorLayout rootView,
            @NonNull FrameLayout frameContainer, @NonNull RelativeLayout mainContent,
            @NonNull TabbedToolbarLayoutBinding toolbarLayout) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.mainContent = mainContent;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDrawerNavigationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDrawerNavigationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout parameters. The root is attached by addView, and only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_drawer_navigation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDrawerNavigationBinding bind(@NonNull View rootView) {
        // Names the ID being looked up, so a break reports the view that was missing.
        int id;
        missingId: {
            id = R.id.frameContainer;
            FrameLayout frameContainer = rootView.findViewById(R.id.frameContainer);
            if (frameContainer == null) {
                break missingId;
            }

            // The layout ID is main_content while the field is mainContent. The check and the
            // reported ID both use R.id.main_content.
            id = R.id.main_content;
            RelativeLayout mainContent = rootView.findViewById(R.id.main_content);
            if (mainContent == null) {
                break missingId;
            }

            id = R.id.toolbarLayout;
            // Kept as a plain View because it is only handed on to the nested bind, which checks
            // the types of its own children.
            View toolbarLayout = rootView.findViewById(R.id.toolbarLayout);
            if (toolbarLayout == null) {
                break missingId;
            }
            // Runs only after the toolbar root was found. If the toolbar's own bind finds one of
            // its children missing, it throws with its own message, and that exception propagates
            // out of this method.
            TabbedToolbarLayoutBinding binding_toolbarLayout = TabbedToolbarLayoutBinding.bind(toolbarLayout);

            return new ActivityDrawerNavigationBinding((CoordinatorLayout) rootView, frameContainer,
                    mainContent, binding_toolbarLayout);
        }
        // Only covers frameContainer, main_content and toolbarLayout; failures inside the
        // toolbar's views are reported by the nested bind instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
