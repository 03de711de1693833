/*
 * Shows a guest screen telling a signed-out user what signing in unlocks, tinted with colors
 * supplied by the caller, and passes the sign-in button tap on to the hosting activity.
 * newInstance picks a helper text resource for the module type and stores it with two color
 * strings in the arguments bundle; onCreate reads them back into fields, and onCreateView applies
 * them to the inflated views. The host must implement OnSignInButtonListener, which is checked on
 * attach and cleared on detach. Screen views are tracked on resume and whenever the fragment
 * becomes visible while already resumed.
 */
package com.norrevex.genesisapp.profile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norrevex.genesisapp.GenesisAppApplication;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.helpers.AnalyticsUtils;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.helpers.Logging;
import com.norrevex.genesisapp.helpers.NavigationUtil;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.navigation.MenuHelper;

public class PleaseSignInFragment extends Fragment {
    // constants
    public static final String SCREEN_NAME = "Sign In (you are not signed in screen)";
    /**
     * Bundle keys shared by the arguments and the saved state, so onCreate reads either source
     * with the same lookups.
     */
    private static final String ARG_HELPER_TEXT_RES_ID = "arg-helper-text-res-id";
    private static final String ARG_COLOR_ACTION_STRING = "color-action-string";
    private static final String ARG_COLOR_SECONDARYTEXT_STRING = "color-secondarytext-string";

    // fields
    private int mHelperTextResId;

    /**
     * The color strings are kept raw and parsed only in onCreateView, so they must be in a form
     * Color.parseColor accepts, such as "#RRGGBB", or view creation throws
     * IllegalArgumentException.
     */
    private String mColorActionString;
    private String mColorSecondaryTextString;

    /**
     * Set in onAttachToContext and cleared in onDetach; while it is null, button taps only reset
     * the navigation flag.
     */
    private OnSignInButtonListener mListener;

    public PleaseSignInFragment() { }

    /**
     * Only Events, Giving and People are accepted; any other module type throws before a fragment
     * is returned.
     */
    public static PleaseSignInFragment newInstance(
            KitUtils.ModuleType moduleType,
            String colorActionString,
            String colorSecondaryTextString
    ) {
        PleaseSignInFragment fragment = new PleaseSignInFragment();
        Bundle args = new Bundle();

        args.putString(ARG_COLOR_ACTION_STRING, colorActionString);
        args.putString(ARG_COLOR_SECONDARYTEXT_STRING, colorSecondaryTextString);

        switch (moduleType) {
            case Events:
                args.putInt(ARG_HELPER_TEXT_RES_ID, R.string.events_guest_directions);
                break;
            case Giving:
                args.putInt(ARG_HELPER_TEXT_RES_ID, R.string.history_guest_directions);
                break;
            case People:
                // The People text depends on the stored app config at creation time, and the
                // chosen resource id is fixed into the arguments rather than recomputed later.
                args.putInt(ARG_HELPER_TEXT_RES_ID, getDirectorySignInTextResource());
                break;
            default:
                throw new RuntimeException("PleaseSignInFragment must implement be used only in Giving and Events modules.");
        }

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Loads the stored app config and picks one of three texts: groups and directory both open to
     * guests gives the combined text, only groups gives the groups text, and every other case,
     * including neither being open, falls back to the directory text.
     */
    private static int getDirectorySignInTextResource() {
        boolean isGroupsAvailableAsGuest = MenuHelper.INSTANCE.groupsModuleAvailableWhileLoggedOut(
                AppConfigObjectV2.Companion.getFromSharedPrefs(GenesisAppApplication.getInstance())
        );

        boolean isDirectoryAvailableAsGuest = MenuHelper.INSTANCE.directoryModuleAvailableWhileLoggedOut(
                AppConfigObjectV2.Companion.getFromSharedPrefs(GenesisAppApplication.getInstance())
        );

        if (isGroupsAvailableAsGuest && isDirectoryAvailableAsGuest) {
            return R.string.people_guest_directions_groups_and_directory;
        } else if (isGroupsAvailableAsGuest) {
            return R.string.people_guest_directions_groups;
        } else {
            return R.string.people_guest_directions_directory;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When arguments exist they replace the saved bundle, so the values set in newInstance win
        // after recreation.
        if (getArguments() != null) {
            savedInstanceState = getArguments();
        }

        // With no arguments and no saved state the fields keep their defaults: resource id 0 and
        // null color strings.
        if (savedInstanceState != null) {
            mHelperTextResId = savedInstanceState.getInt(ARG_HELPER_TEXT_RES_ID);
            mColorActionString = savedInstanceState.getString(ARG_COLOR_ACTION_STRING);
            mColorSecondaryTextString = savedInstanceState.getString(ARG_COLOR_SECONDARYTEXT_STRING);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        // Requires isResumed() so a hint set before resume is not counted on top of the onResume
        // log.
        if (isUserVisible && isResumed()) {
            AnalyticsUtils.trackScreenView(this, SCREEN_NAME);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtils.trackScreenView(this, SCREEN_NAME);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate the layout
        View view = inflater.inflate(R.layout.fragment_please_sign_in, container, false);

        // set the correct helper text
        final TextView helperTextView = view.findViewById(R.id.guestDirectionsTextView);
        // mHelperTextResId must be a valid string resource; the default 0 left by a bare
        // constructor would fail here.
        helperTextView.setText(getString(mHelperTextResId));

        // convert the color strings to integers
        final int mColorAction = Color.parseColor(mColorActionString);
        final int mColorSecondaryText = Color.parseColor(mColorSecondaryTextString);

        ((ImageView) view.findViewById(R.id.lockIconImageView)).setColorFilter(mColorAction);
        ((TextView) view.findViewById(R.id.notSignedIn)).setTextColor(mColorSecondaryText);
        helperTextView.setTextColor(mColorSecondaryText);

        Button button = view.findViewById(R.id.signInButton);
        button.setBackgroundColor(mColorAction);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSignInButtonPressed();
            }
        });

        return view;
    }

    /**
     * Clears the global GO_BACK_TO_MENU flag first, so it is already false when the host handles
     * the tap.
     */
    public void onSignInButtonPressed() {
        NavigationUtil.GO_BACK_TO_MENU = false;
        if (mListener != null) {
            mListener.onSignInButtonPressed();
        }
    }

    /**
     * Both onAttach overloads route to the same check so the listener is set whichever one the
     * platform calls.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        onAttachToContext(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    /**
     * Fails fast with a RuntimeException naming the context when the host does not implement the
     * listener interface.
     */
    protected void onAttachToContext(Context context) {
        if (context instanceof OnSignInButtonListener) {
            mListener = (OnSignInButtonListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnSignInButtonListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle saveState) {
        // Writes the helper text id and action color under the argument keys; onCreate reads these
        // back only when getArguments() is null.
        Logging.logSaveStateEvent(SCREEN_NAME);

        saveState.putInt(ARG_HELPER_TEXT_RES_ID, mHelperTextResId);
        saveState.putString(ARG_COLOR_ACTION_STRING, mColorActionString);

        super.onSaveInstanceState(saveState);
    }

    public interface OnSignInButtonListener {
        void onSignInButtonPressed();
    }
}
