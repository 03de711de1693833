/*
 * Base fragment that binds to a host activity implementing three provider interfaces and owns a
 * Volley request queue. onAttach casts the host into the three provider fields, and onCreate
 * builds the queue. When the fragment starts or is shown again, the current menu subtype decides
 * whether the tab layout is hidden. onDetach nulls the providers and cancels requests, and
 * onDestroy stops the queue, so the lifecycle callbacks that read mConfigProvider must run while
 * the fragment is attached.
 */
package com.norrevex.genesisapp.shared;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.material.tabs.TabLayout;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.helpers.NavigationUtil;
import com.norrevex.genesisapp.interfaces.IAppearanceProvider;
import com.norrevex.genesisapp.interfaces.IConfigurationProvider;
import com.norrevex.genesisapp.interfaces.IFragmentInteractionListener;

/**
 * Helper base fragment to handle common variables and functionality.
 */
public class GenesisBaseFragment extends Fragment {
    /**
     * Set in onAttachToContext and nulled in onDetach, so it is null outside the attached window.
     */
    protected IFragmentInteractionListener mListener;
    public IAppearanceProvider mAppearanceProvider;
    protected RequestQueue mRequestQueue;

    // request codes
    protected final int signInActivityRequestCode = 19;
    protected final int signUpActivityRequestCode = 20;
    protected final int showProfileActivityRequestCode = 21;
    protected final int logoutResultCode = 22;
    protected IConfigurationProvider mConfigProvider;

    public GenesisBaseFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUserVisibleHint(false);
        // Needs the host activity, so it runs after attach, and the queue lives until onDestroy
        // stops it.
        mRequestQueue = Volley.newRequestQueue(getActivity());
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mConfigProvider.getCurrentModuleObject() != null) {
            // Sermons, Discover and Calendar hide the tab layout, and other subtypes are left
            // unchanged here, unlike onHiddenChanged, which sets up the pager for them.
            switch (mConfigProvider.getCurrentMenuObject().getMenuSubTypeValue()) {
                case Sermons:
                case Discover:
                case Calendar:
                    hideTabLayout();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Acts only when the fragment is being shown again while resumed, not when it is hidden or
        // paused.
        if (!hidden && isResumed()) {

            // update session variables.
            mConfigProvider.getUserSession().ensureSessionTokenIsValid(mConfigProvider.getConfigObject());

            // need to update the base menu UI specific to this base fragment
            switch (mConfigProvider.getCurrentMenuObject().getMenuSubTypeValue()) {
                // if the menu is for the Discover or Calendar modules the Tab Layout should be hidden
                case Discover:
                case Sermons:
                case Calendar:
                    hideTabLayout();
                    break;
                // otherwise it should be shown and configured with a view pager
                default:
                    // The base implementation is empty, so nothing happens here unless a subclass
                    // overrides it.
                    setupPagerWithTabLayout();
                    break;
            }
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both attach overloads route through onAttachToContext, so the provider fields are filled
        // whichever one the platform calls.
        onAttachToContext(activity);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
            onAttachToContext(activity);

        // The session token is refreshed only when the provider exists and already holds a config,
        // and otherwise this step is skipped.
        if(mConfigProvider != null && mConfigProvider.getConfigObject() != null) {
            mConfigProvider.getUserSession().ensureSessionTokenIsValid(mConfigProvider.getConfigObject());
        }
    }

    protected void onAttachToContext(Context context) {
        // The checks run in order and the first missing interface throws, so the host must
        // implement all three or attaching fails.
        if (context instanceof IFragmentInteractionListener) {
            mListener = (IFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement IFragmentInteractionListener");
        }

        if (context instanceof IAppearanceProvider) {
            mAppearanceProvider = (IAppearanceProvider) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement IAppearanceProvider");
        }

        if (context instanceof IConfigurationProvider) {
            mConfigProvider = (IConfigurationProvider) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement IConfigurationProvider");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // intentionally does not call super
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the dispatch threads started when the queue was created in onCreate.
        mRequestQueue.stop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        mAppearanceProvider = null;
        mConfigProvider = null;
        // cancel the network requests associated with the fragment
        mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                // Matching every request cancels all pending ones, so no response is delivered
                // after the provider fields have been nulled.
                return true;
            }
        });
    }

    public void goBackToMenu(boolean goBackToMenu) {
        // Writes a static flag rather than fragment state, so the value persists after this
        // fragment is gone.
        NavigationUtil.GO_BACK_TO_MENU = goBackToMenu;
    }

    /**
     * Manipulates the custom tab layout view and hides it.
     */
    protected void hideTabLayout() {
        // getActivity must be non-null here, so this is called only while attached.
        TabLayout tabLayout = getActivity().findViewById(R.id.customTabLayout);
        // The layout may not contain the tab layout, and in that case nothing is hidden.
        if (tabLayout != null) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    protected void setupPagerWithTabLayout() { }
}
