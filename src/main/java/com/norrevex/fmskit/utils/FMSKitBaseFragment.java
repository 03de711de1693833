/*
 * Base fragment that requires its host to implement three interfaces, which it keeps while
 * attached and drops on detach. onCreate restores the category id and the cached appearance and
 * creates a Volley queue for this fragment. That queue has all its requests cancelled on detach
 * and is stopped on destroy. getAppearanceObject builds the appearance once from the appearance
 * provider, and baseIntentForActivity copies the user-details provider's values into an Intent for
 * launching screens. Both read the provider fields, so they must run between attach and detach.
 */
package com.norrevex.fmskit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.norrevex.fmskit.R;
import com.norrevex.fmskit.interfaces.IUserDetailsProvider;
import com.norrevex.fmskit.interfaces.OnFragmentAppearanceProvider;
import com.norrevex.fmskit.interfaces.OnFragmentInteractionListener;
import com.norrevex.fmskit.models.AppearanceObject;
import com.norrevex.fmskit.models.PreviewForm;

public class FMSKitBaseFragment extends Fragment
{
    /*********************************************************************************************/
    /****************************************** STATIC PROPERTIES ********************************/
    /*********************************************************************************************/
    private static final String TAG = "FMSKitBaseFragment";

    /**
     * One queue per fragment instance, created in onCreate.
     */
    protected RequestQueue mRequestQueue;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Assigned by subclasses; showNoItemsWithText needs it set first.
     */
    protected TextView mNoItemsTextView;

    /**
     * Restored from saved state, or built lazily by getAppearanceObject on first use.
     */
    private AppearanceObject mAppearanceObject;

    // reference to interaction listener
    protected OnFragmentInteractionListener mInteractionListener;

    // reference to appearance provider
    protected OnFragmentAppearanceProvider mAppearanceProvider;

    // reference to user details provider
    protected IUserDetailsProvider mUserDetailsProvider;
    protected String mCategoryId;

    /*********************************************************************************************/
    /*********************************************** OVERRIDES ***********************************/
    /*********************************************************************************************/

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments take precedence. If the fragment has arguments, the category id always comes
        // from them, even after recreation, and saved state is consulted only when there are none.
        Bundle args = getArguments() != null ? getArguments() : savedInstanceState;

        if(args != null) {
            mCategoryId = args.getString(Constants.argCategoryId);
        }

        if (savedInstanceState != null)
        {
            // The appearance comes only from saved state, never from the arguments.
            mAppearanceObject = savedInstanceState.getParcelable(Constants.argAppearanceObject);
        }
        // onCreate follows attach, so getActivity() is non-null here.
        mRequestQueue = Volley.newRequestQueue(getActivity());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            // The Up button finishes the whole hosting activity instead of popping a fragment.
            case android.R.id.home:
                getActivity().finish();

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @SuppressWarnings({"deprecation", "ConstantConditions"})
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttachToContext only assigns fields, so running it from both attach overloads gives
        // the same result.
        onAttachToContext(activity);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        onAttachToContext(context);
    }

    /**
     * All three interfaces are required and checked in this order. The first one the host lacks
     * throws a RuntimeException naming the host, before the later fields are assigned.
     */
    protected void onAttachToContext(Context context)
    {
        if (context instanceof OnFragmentInteractionListener)
        {
            mInteractionListener = (OnFragmentInteractionListener) context;
        }
        else
        {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

        if (context instanceof OnFragmentAppearanceProvider)
        {
            mAppearanceProvider = (OnFragmentAppearanceProvider) context;
        }
        else
        {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentAppearanceProvider");
        }

        if (context instanceof IUserDetailsProvider)
        {
            mUserDetailsProvider = (IUserDetailsProvider) context;
        }
        else
        {
            throw new RuntimeException(context.toString()
                    + " must implement IUserDetailsProvider");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        // Cleared so the fragment no longer holds the host; getAppearanceObject and
        // baseIntentForActivity must not be called after this point.
        mInteractionListener = null;
        mAppearanceProvider = null;
        mUserDetailsProvider = null;
        // The filter accepts every request, so everything this queue still has pending is
        // cancelled, and Volley delivers no responses for cancelled requests.
        mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Guarded in case onCreate never ran to create the queue.
        if (mRequestQueue != null)
        {
            mRequestQueue.stop();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        Logging.logSaveStateEvent(TAG);
        outState.putString(Constants.argCategoryId, mCategoryId);
        // Stores null if the appearance was never built; it is then rebuilt lazily after restore.
        outState.putParcelable(Constants.argAppearanceObject, mAppearanceObject);

        super.onSaveInstanceState(outState);
    }

    /*********************************************************************************************/
    /********************************************** PROTECTED METHODS ****************************/
    /*********************************************************************************************/

    protected AppearanceObject getAppearanceObject()
    {
        // Built once and cached. The theme id is FMSKitThemeLight only when the provider's style
        // equals the Light value; any other value selects FMSKitThemeDark.
        if (mAppearanceObject == null)
        {
            mAppearanceObject = new AppearanceObject();
            mAppearanceObject.setColorAccent(mAppearanceProvider.getColorAccentString());
            mAppearanceObject.setColorAction(mAppearanceProvider.getColorActionString());
            mAppearanceObject.setPrimaryTextColor(mAppearanceProvider.getPrimaryTextColorString());
            mAppearanceObject.setSecondaryTextColor(mAppearanceProvider.getSecondaryTextColorString());
            mAppearanceObject.setThemeStyle(mAppearanceProvider.getThemeStyle());

            if (mAppearanceObject.getThemeStyle() == KitUtils.ThemeStyle.Light.getmValue())
            {
                mAppearanceObject.setThemeId(R.style.FMSKitThemeLight);
            }
            else
            {
                mAppearanceObject.setThemeId(R.style.FMSKitThemeDark);
            }
        }

        return  mAppearanceObject;
    }

    protected Intent baseIntentForActivity(Class activityClass)
    {
        // Copies every user detail the provider offers, tokens and password included, into extras
        // under Constants keys, alongside the category id and appearance, so the started activity
        // can work without the provider.
        Intent intent = new Intent(getActivity(), activityClass);
        intent.putExtra(Constants.argOrganisationId, mUserDetailsProvider.getOrganisationId());
        intent.putExtra(Constants.argUserToken, mUserDetailsProvider.getUserToken());
        intent.putExtra(Constants.SccrmSessionIdTokenParam, mUserDetailsProvider.getSccrmSessionId());
        intent.putExtra(Constants.sessionTokenParam, mUserDetailsProvider.getSessionToken());
        intent.putExtra(Constants.tokenParam, mUserDetailsProvider.getEtToken());
        intent.putExtra(Constants.argUserId, mUserDetailsProvider.getUserId_2());
        intent.putExtra(Constants.argUserName, mUserDetailsProvider.getUserName());
        intent.putExtra(Constants.argUserFirstName, mUserDetailsProvider.getUserFirstName());
        intent.putExtra(Constants.argUserLastName, mUserDetailsProvider.getUserLastName());
        intent.putExtra(Constants.argUserPassword, mUserDetailsProvider.getUserPassword());
        intent.putExtra(Constants.argFmsClientId, mUserDetailsProvider.getFMSClientId());
        intent.putExtra(Constants.argSavedPaymentDetails, mUserDetailsProvider.getSavedPaymentDetails());
        intent.putExtra(Constants.argCategoryId, mCategoryId);
        // May build and cache the appearance as a side effect.
        intent.putExtra(Constants.argAppearanceObject, getAppearanceObject());

        return intent;
    }

    /**
     * form must be non-null. Its id and name, plus the three flags, are added on top of the base
     * extras.
     */
    protected void startActivityForForm(Class activityClass, PreviewForm form, String branded, boolean isNormal, boolean showSpecial)
    {
        Intent intent = baseIntentForActivity(activityClass);
        intent.putExtra(Constants.argFormId, form.getId());
        intent.putExtra(Constants.argFormName, form.getName());
        intent.putExtra(Constants.branded, branded);
        intent.putExtra(Constants.fromListView, isNormal);
        intent.putExtra(Constants.argShowSpecial, showSpecial);

        startActivity(intent);
    }

    protected void showNoItemsWithText(int textRes)
    {
        // Only shows the message; nothing here hides it again.
        mNoItemsTextView.setText(getString(textRes));
        mNoItemsTextView.setVisibility(View.VISIBLE);
    }
}
