/*
 * Gives typed access to the activity_events layout: a LinearLayout root holding one FrameLayout
 * found by ID. inflate builds the tree and calls bind, which throws if the frame is missing and
 * otherwise returns an instance with both fields set.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class ActivityEventsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout frameContainer;

    private ActivityEventsBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout frameContainer) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEventsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEventsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so this returns the layout root. addView attaches it only
        // when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_events, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEventsBinding bind(@NonNull View rootView) {
        // The only lookup is frameContainer, so after a break id always holds that ID.
        int id;
        missingId: {
            id = R.id.frameContainer;
            FrameLayout frameContainer = rootView.findViewById(R.id.frameContainer);
            if (frameContainer == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after the lookup succeeded. A root of another
            // type fails here with a ClassCastException.
            return new ActivityEventsBinding((LinearLayout) rootView, frameContainer);
        }
        // The message gives the full resource name, ending in id/frameContainer, instead of the
        // bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
