/*
 * Gives typed access to the views of the activity_container_org_selected_result layout. It covers
 * nine child views: labels, buttons, their frames and a round image view. A caller gets an
 * instance from inflate, which inflates the layout and calls bind, or from bind on an existing
 * tree. bind looks the views up in declaration order and throws on the first one missing. A
 * returned instance therefore always has every field set.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityContainerOrgSelectedResultBinding implements ViewBinding {
    /**
     * Root of the tree; bind casts to ConstraintLayout only once all nine lookups have succeeded.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout backButton;

    @NonNull
    public final TextView churchAddress;

    @NonNull
    public final TextView churchAddressLabel;

    @NonNull
    public final TextView churchDescription;

    @NonNull
    public final Button churchDirectionsBtn;

    @NonNull
    public final FrameLayout churchDirectionsBtnLayout;

    /**
     * Typed as CircleImageView from the de.hdodenhof.circleimageview library. The layout must
     * declare churchImage as that class, or the assignment from findViewById fails with a
     * ClassCastException.
     */
    @NonNull
    public final CircleImageView churchImage;

    @NonNull
    public final TextView churchName;

    @NonNull
    public final Button selectChurchBtn;

    private ActivityContainerOrgSelectedResultBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout backButton, @NonNull TextView churchAddress,
            @NonNull TextView churchAddressLabel, @NonNull TextView churchDescription,
            @NonNull Button churchDirectionsBtn, @NonNull FrameLayout churchDirectionsBtnLayout,
            @NonNull CircleImageView churchImage, @NonNull TextView churchName,
            @NonNull Button selectChurchBtn) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.churchAddress = churchAddress;
        this.churchAddressLabel = churchAddressLabel;
        this.churchDescription = churchDescription;
        this.churchDirectionsBtn = churchDirectionsBtn;
        this.churchDirectionsBtnLayout = churchDirectionsBtnLayout;
        this.churchImage = churchImage;
        this.churchName = churchName;
        this.selectChurchBtn = selectChurchBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityContainerOrgSelectedResultBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContainerOrgSelectedResultBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout root. The parent
        // still supplies the root's layout parameters. Attaching follows only when asked, and then
        // parent must be non-null.
        View root = inflater.inflate(R.layout.activity_container_org_selected_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityContainerOrgSelectedResultBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup; a break leaves it naming the missing view for the
        // error message.
        int id;
        missingId: {
            // backButton, churchImage and churchName use IDs from the R class of the other package
            // named here, and the rest use this module's R. Each check reports the same constant
            // it looked up.
            id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.backButton;
            FrameLayout backButton = rootView.findViewById(com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.backButton);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.churchAddress;
            TextView churchAddress = rootView.findViewById(R.id.churchAddress);
            if (churchAddress == null) {
                break missingId;
            }

            id = R.id.churchAddressLabel;
            TextView churchAddressLabel = rootView.findViewById(R.id.churchAddressLabel);
            if (churchAddressLabel == null) {
                break missingId;
            }

            id = R.id.churchDescription;
            TextView churchDescription = rootView.findViewById(R.id.churchDescription);
            if (churchDescription == null) {
                break missingId;
            }

            id = R.id.churchDirectionsBtn;
            Button churchDirectionsBtn = rootView.findViewById(R.id.churchDirectionsBtn);
            if (churchDirectionsBtn == null) {
                break missingId;
            }

            id = R.id.churchDirectionsBtnLayout;
            FrameLayout churchDirectionsBtnLayout = rootView.findViewById(R.id.churchDirectionsBtnLayout);
            if (churchDirectionsBtnLayout == null) {
                break missingId;
            }

            id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.churchImage;
            CircleImageView churchImage = rootView.findViewById(com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.churchImage);
            if (churchImage == null) {
                break missingId;
            }

            id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.churchName;
            TextView churchName = rootView.findViewById(com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.churchName);
            if (churchName == null) {
                break missingId;
            }

            id = R.id.selectChurchBtn;
            Button selectChurchBtn = rootView.findViewById(R.id.selectChurchBtn);
            if (selectChurchBtn == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded.
            return new ActivityContainerOrgSelectedResultBinding((ConstraintLayout) rootView,
                    backButton, churchAddress, churchAddressLabel, churchDescription,
                    churchDirectionsBtn, churchDirectionsBtnLayout, churchImage, churchName,
                    selectChurchBtn);
        }
        // Turns the stored integer into the full resource name, so a missing selectChurchBtn is
        // reported by a name ending in id/selectChurchBtn.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
