/*
 * Gives typed access to the activity_exit layout: two buttons and a text view found by ID, plus
 * the root LinearLayout, also exposed as exitWrapperLayout. inflate builds the tree and calls
 * bind. bind checks the lookups in order and throws on the first missing one, so every field of a
 * returned instance is non-null.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class ActivityExitBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as TextView although it is named as a button. The layout must declare cancelButton as
     * a TextView or a subclass of it.
     */
    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final Button exitButton;

    /**
     * The same object as rootView; bind takes it by casting the root, not by a lookup.
     */
    @NonNull
    public final LinearLayout exitWrapperLayout;

    @NonNull
    public final TextView howToExitTextView;

    private ActivityExitBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton,
            @NonNull Button exitButton, @NonNull LinearLayout exitWrapperLayout,
            @NonNull TextView howToExitTextView) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.exitButton = exitButton;
        this.exitWrapperLayout = exitWrapperLayout;
        this.howToExitTextView = howToExitTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityExitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityExitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout parameters. addView attaches the root only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_exit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityExitBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // cancelButton takes its ID from the R class of the other package named here;
            // exitButton and howToExitTextView use this module's R.
            id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.cancelButton;
            TextView cancelButton = rootView.findViewById(com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.cancelButton);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.exitButton;
            Button exitButton = rootView.findViewById(R.id.exitButton);
            if (exitButton == null) {
                break missingId;
            }

            // Sits between lookups but changes neither id nor control flow. A root that is not a
            // LinearLayout fails here with a ClassCastException, before howToExitTextView is
            // checked.
            LinearLayout exitWrapperLayout = (LinearLayout) rootView;

            // Set before the lookup, so if howToExitTextView is missing the message names it
            // rather than exitButton.
            id = R.id.howToExitTextView;
            TextView howToExitTextView = rootView.findViewById(R.id.howToExitTextView);
            if (howToExitTextView == null) {
                break missingId;
            }

            return new ActivityExitBinding((LinearLayout) rootView, cancelButton, exitButton,
                    exitWrapperLayout, howToExitTextView);
        }
        // Only reached after a break. The integer in id becomes its full resource name, for
        // example one ending in id/howToExitTextView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
