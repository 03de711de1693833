/*
 * Loads one form from the server, builds its input views, handles file uploads for its fields and
 * submits the answers. onCreateView reuses a kept or restored FormObject when it matches mFormId;
 * otherwise fetchFunds fills the fund list and map, then chains to fetchForm, whose result goes to
 * buildFormView. buildFormView either sends the user to a browser page when any field type is
 * unknown, or creates FormViewsBuilder, SubmissionHelper and ConditionsChecker and wires this
 * fragment in as the bridge for their callbacks (amounts, conditions, fund names, date picker,
 * camera permission). A submit that fails with an auth error logs the session in again and retries
 * once, and a successful submit reloads the form. Uploads stream through OkHttp on a background
 * thread, and every view change they cause is posted back to the UI thread.
 */
package com.norrevex.fmskit.details;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.norrevex.fmskit.FmsApplication;
import com.norrevex.fmskit.R;
import com.norrevex.fmskit.interfaces.ActivityResumeListener;
import com.norrevex.fmskit.interfaces.OnNeedsCheckConditions;
import com.norrevex.fmskit.interfaces.OnNeedsUpdateAmounts;
import com.norrevex.fmskit.interfaces.OnRequestUserPermissions;
import com.norrevex.fmskit.interfaces.OnRetrieveFundNames;
import com.norrevex.fmskit.interfaces.OnShowDatePicker;
import com.norrevex.fmskit.models.FieldObject;
import com.norrevex.fmskit.models.FmsUserSession;
import com.norrevex.fmskit.models.FormObject;
import com.norrevex.fmskit.models.FundFormObject;
import com.norrevex.fmskit.models.FundObject;
import com.norrevex.fmskit.services.FMSKitServices;
import com.norrevex.fmskit.utils.AnalyticsUtils;
import com.norrevex.fmskit.utils.Constants;
import com.norrevex.fmskit.utils.Endpoints;
import com.norrevex.fmskit.utils.FMSKitBaseFragment;
import com.norrevex.fmskit.utils.KitUtils;
import com.norrevex.fmskit.utils.Logging;
import com.norrevex.fmskit.utils.ProgressRequestBody;
import com.norrevex.fmskit.utils.RestrictedSocketFactory;
import com.norrevex.fmskit.utils.TType;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each callback interface here is handed to FormViewsBuilder in buildFormView; most
 * implementations just forward to the helper object that owns the matching state.
 */
public class FormDetailsFragment extends FMSKitBaseFragment
        implements DatePickerDialog.OnDateSetListener,
        OnNeedsUpdateAmounts, OnNeedsCheckConditions, OnRetrieveFundNames, OnShowDatePicker, OnRequestUserPermissions {
    // region Variables
    public String SCREEN_NAME = "Form Details";
    /**
     * Bundle key under which showDatePickerWithTag stores the tag of the field that opened the
     * picker; onDateSet reads it back to find that field's edit text.
     */
    final String kTimeOrDateEditTextViewTag = "EditTextViewTag";
    /**
     * Fragment tag for the date picker dialog, so onResume can find a dialog that the fragment
     * manager recreated and hook it back to this fragment.
     */
    final String kDatePickerFragmentTag = "FormsDatePickerDialogTag";
    /**
     * Request code passed to requestPermissions for the camera; onRequestPermissionsResult only
     * acts on this code.
     */
    public static final int PERMISSIONS_REQUEST_ACCESS_CAMERA = 1;

    /**
     * Id of the form to show, read from the arguments; onCreateView also uses it to reject a saved
     * FormObject that belongs to a different form.
     */
    private String mFormId;
    /**
     * Value used as the app-redirect scheme in the browser URL; when blank, getFmsScheme uses its
     * built-in default.
     */
    private String brandedApp = "";
    /**
     * Form being shown. It is null until fetchForm succeeds or a saved copy is restored, and the
     * refresh dialog's OK button sets it back to null.
     */
    private FormObject currentFormObject;
    /**
     * Fund id to fund name, rebuilt on every successful funds fetch; LinkedHashMap keeps the order
     * the server returned. fundsWithIds treats a null map as having no funds.
     */
    private LinkedHashMap<Integer, String> mFundsMap;
    /**
     * Template fund entries built from the same fetch as mFundsMap; fundFormObjectsWithIds hands
     * out copies, never these objects.
     */
    private List<FundFormObject> mFundFormObjects;
    /**
     * When set and the form has unknown field types, buildFormView opens the browser and finishes
     * the activity instead of showing the fallback view.
     */
    private boolean isFromListView = false;
    private boolean isFromCalendar = false;
    /**
     * Reported with each successful submission through eventFormListener.
     */
    private boolean isContactForm = false;
    private boolean isEventForm;
    /**
     * When set and the form has a name, the form view is reported to eventFormListener as special;
     * it is also stored in the arguments so onCreateView restores it.
     */
    private boolean showSpecialForm = false;

    /**
     * Scroll view that FormViewsBuilder and SubmissionHelper are given; it also holds the fallback
     * view for unknown fields.
     */
    private ScrollView formContentView;
    private LinearLayout paymentContentLayout;
    /**
     * Parent of the generated field views. Every lookup by field tag (uploads, date picker,
     * progress bar) searches here.
     */
    private LinearLayout contentLayout;
    private LinearLayout elementsWrapper;
    private LayoutInflater mLayoutInflater;

    private Button submitFormButton;
    /**
     * Resume callback taken from FormViewsBuilder in buildFormView; onResume forwards to it only
     * once a form has been built.
     */
    private ActivityResumeListener listener;

    /**
     * These three helpers are created in buildFormView for each build and stay null until then,
     * which is why most callbacks below check for null first.
     */
    FormViewsBuilder mFormViewsBldr;
    ConditionsChecker mCondCheck;
    SubmissionHelper mSubmissionHelper;

    /**
     * Holds only the most recently started upload call, so onDetach can cancel it.
     */
    private Call fileUploadCall;

    // endregion

    public static FormDetailsFragment newInstance(String param1, String brand, boolean fromList, boolean fromCalendar, boolean isEventForm,
       boolean showSpecialForm) {
        FormDetailsFragment fragment = new FormDetailsFragment();
        // isEventForm and showSpecialForm are set directly on the new instance; only
        // showSpecialForm is also put into the arguments for onCreateView to read back.
        fragment.isEventForm = isEventForm;
        fragment.showSpecialForm = showSpecialForm;
        Bundle args = new Bundle();
        args.putString(Constants.argFormId, param1);
        args.putString(Constants.branded, brand);
        args.putBoolean(Constants.fromListView, fromList);
        args.putBoolean(Constants.fromCalendar, fromCalendar);
        args.putBoolean(Constants.argShowSpecial, showSpecialForm);
        fragment.setArguments(args);

        return fragment;
    }

    public static FormDetailsFragment newInstanceWithName(String param1, String name, String brand, boolean isContact) {
        FormDetailsFragment fragment = new FormDetailsFragment();
        // A blank or null name falls back to the default screen title; the result is used for
        // analytics and state-saving logs.
        String screenNameOrDefault = KitUtils.isNullOrEmptyOrWhitespace(name) ? fragment.SCREEN_NAME : name;
        fragment.SCREEN_NAME = screenNameOrDefault;
        fragment.isContactForm = isContact;
        Bundle args = new Bundle();
        args.putString(Constants.argFormId, param1);
        args.putString(Constants.branded, brand);
        args.putBoolean(Constants.isContactForm, isContact);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        // Screen views are tracked only when the fragment becomes visible, not when it is hidden.
        super.setUserVisibleHint(isVisible);
        if (isVisible) {
            AnalyticsUtils.trackScreenView(this, SCREEN_NAME);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mRequestQueue is the fragment's own queue, made by FMSKitBaseFragment.onCreate and
        // stopped in its onDestroy.
        // Orientation is locked while this form is shown, so a rotation cannot rebuild the
        // dynamically built field views mid-entry.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mNoItemsTextView and mSwipeRefreshLayout are fields of FMSKitBaseFragment; fetchFunds
        // and fetchForm use both of them.
        View rootView = inflater.inflate(R.layout.fragment_form_details, container, false);

        this.mNoItemsTextView = rootView.findViewById(R.id.noItemsTextView);
        this.mSwipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        this.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The empty-state text is hidden before refreshing so a later failure can show it
                // again.
                FormDetailsFragment.this.mNoItemsTextView.setVisibility(View.GONE);
                refreshFormView();
            }
        });

        formContentView = (ScrollView) rootView.findViewById(R.id.formContentView);
        contentLayout = rootView.findViewById(R.id.formContentLayout);
        elementsWrapper = rootView.findViewById(R.id.elementsWrapper);
        paymentContentLayout = rootView.findViewById(R.id.paymentContentLayout);
        submitFormButton = rootView.findViewById(R.id.submitFormButton);
        mLayoutInflater = getActivity().getLayoutInflater();

        // Arguments win over the saved state. onSaveInstanceState writes only the form id and form
        // object, so on the fallback path the booleans and brand take their defaults.
        Bundle argBundle = getArguments() == null ? savedInstanceState : getArguments();
        // set variables
        if (argBundle != null) {
            this.mFormId = argBundle.getString(Constants.argFormId);
            this.brandedApp = argBundle.getString(Constants.branded, "");
            this.isFromListView = argBundle.getBoolean(Constants.fromListView, false);
            this.isFromCalendar = argBundle.getBoolean(Constants.fromCalendar, false);
            this.isContactForm = argBundle.getBoolean(Constants.isContactForm, false);
            this.showSpecialForm = argBundle.getBoolean(Constants.argShowSpecial, false);
        }

        if (savedInstanceState != null) {
            currentFormObject = savedInstanceState.getParcelable(Constants.argFormObject);
            // A restored form is dropped if it belongs to another form id, so the wrong form's
            // fields are never rebuilt.
            if (currentFormObject != null && !currentFormObject.getId().equals(mFormId)) {
                currentFormObject = null;
            }
        }

        // build form if we have the data to do so, otherwise fetch from volley
        if (mFundsMap == null || currentFormObject == null) {
            // Both checked fields are instance fields, so when only the view is recreated on the
            // same instance the form is rebuilt without any network call; a new instance has no
            // funds map and fetches funds and form again.
            fetchFunds();
        } else {
            buildFormView();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // re-attach the date listener to a date picker dialog that survived a recreation
        DatePickerDialog dp = (DatePickerDialog) getFragmentManager().findFragmentByTag(kDatePickerFragmentTag);
        if (dp != null) {
            dp.setOnDateSetListener(this);
        }
        if (listener != null) {
            listener.onActivityResumed();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logging.logSaveStateEvent(SCREEN_NAME);
        // Only the form id and the form object are saved; the funds are not, so a restored
        // instance still calls fetchFunds before building.
        outState.putString(Constants.argFormId, mFormId);
        outState.putParcelable(Constants.argFormObject, currentFormObject);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (fileUploadCall != null) {
            // Cancelling makes OkHttp call onFailure with isCanceled() true, which startUpload's
            // callback ignores, so no failure toast appears after leaving.
            fileUploadCall.cancel();
        }
        if (mFormViewsBldr != null) {
            // Each helper gets its own release call; any of them can be null if no form was ever
            // built.
            mFormViewsBldr.prepareToRelease();
        }
        if (mSubmissionHelper != null) {
            mSubmissionHelper.prepareToRelease();
        }
        if (mCondCheck != null) {
            mCondCheck.prepareToRelease();
        }
    }

    // region Delegates implementation

    // (fundsNames) Handles delegation for OnRetrieveFundNames
    @Override
    public ArrayList<String> fundsWithIds(List<Integer> detectedFundIds) {
        // Result keeps the order of detectedFundIds and skips ids missing from the map. For
        // example, ids [3, 9] with the map {3: "Building"} give ["Building"], and a repeated id
        // gives a repeated name.
        ArrayList<String> out = new ArrayList<String>();
        for (Integer id : detectedFundIds) {
            if (mFundsMap == null || mFundsMap.get(id) == null) {
                continue;
            }

            out.add(mFundsMap.get(id));
        }
        return out;
    }

    // (fundsFormsObjects) Handles delegation for OnRetrieveFundNames
    @Override
    public ArrayList<FundFormObject> fundFormObjectsWithIds(List<Integer> detectedFundIds) {
        // Relies on mFundFormObjects already being filled by fetchFunds, which runs before the
        // form and its builders exist.
        ArrayList<FundFormObject> out = new ArrayList<>();

        for (Integer id : detectedFundIds) {

            for (FundFormObject f : mFundFormObjects) {
                if (f.getFundId() == id) {
                    // A new object is made for each match and its selected flag is cleared, so the
                    // caller can change selection without touching the templates shared with later
                    // calls.
                    FundFormObject n = new FundFormObject();
                    n.setFundId(f.getFundId());
                    n.setFundName(f.getFundName());
                    n.setCommentsLabel(f.getCommentsLabel());
                    n.setAdditionalComments(f.getAdditionalComments());
                    n.setOrder(f.getOrder());
                    n.setParentFundId(f.getParentFundId());
                    n.setSelected(false);
                    out.add(n);
                }
            }
        }
        return out;
    }
    // endregion

    // region Data loaders

    // loads the list of funds from the FMS API
    private void fetchFunds() {

        Response.Listener<HashMap<String, Object>> responseListener = new Response.Listener<HashMap<String, Object>>() {
            @Override
            public void onResponse(HashMap<String, Object> response) {
                // Volley can deliver after the fragment has left its activity; the response is
                // then dropped.
                if (getActivity() == null) return;

                Boolean success = (Boolean) response.get(Constants.successParam);

                if (success) {
                    // Handle a successful response
                    final ArrayList<FundObject> fundResults = (ArrayList<FundObject>) response.get(Constants.dataParam);

                    // Fresh collections replace the old ones, so funds removed on the server
                    // disappear after a refresh. Funds that fail isValid are left out of both.
                    mFundFormObjects = new ArrayList<FundFormObject>();
                    mFundsMap = new LinkedHashMap<Integer, String>();
                    for (FundObject fObj : fundResults) {
                        if (fObj.isValid()) {
                            FundFormObject f = new FundFormObject();
                            f.setFundId(fObj.getFundId());
                            f.setFundName(fObj.getFundName());
                            f.setCommentsLabel(fObj.getCommentsLabel());
                            f.setAdditionalComments(fObj.hasAdditionalComments());
                            f.setOrder(fObj.getRank());
                            f.setParentFundId(fObj.getParentFundId());
                            f.setSelected(false);

                            // Add the fund to the array list.
                            mFundFormObjects.add(f);


                            // add fund to our funds map
                            mFundsMap.put(fObj.getFundId(), fObj.getFundName());
                        }
                    }

                    // The form is fetched only after the funds are ready, because building the
                    // form's fund fields asks this fragment for fund names and objects.
                    fetchForm();
                } else {

                    // Handle a failed response from the server
                    FormDetailsFragment.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FormDetailsFragment.this.mSwipeRefreshLayout.setRefreshing(false);
                            FormDetailsFragment.this.mInteractionListener.showToastWithMessage(R.string.alert_funds_download_failure);
                            FormDetailsFragment.this.showNoItemsWithText(R.string.no_items_placeholder);
                        }
                    });
                }
            }
        };

        // The spinner is switched on here and switched off either by the funds failure path or by
        // fetchForm's listener.
        mSwipeRefreshLayout.setRefreshing(true);
        FMSKitServices.getInstance().getFundsForClient(Endpoints.getEnvironment(getContext()), mUserDetailsProvider.getUserToken(), mUserDetailsProvider.getFMSClientId(), responseListener, mRequestQueue);
    }

    // returns true if form is visible AND available
    private boolean formIsVisible() {
        // Both conditions must hold before refreshFormView asks the user to confirm a reload.
        return formShouldBeVisible() && formIsAvailable();
    }

    // returns true if the form is the view that's shown.
    // this attempts to get the currently shown view header layout and checks
    // if it is the form details one
    private boolean formShouldBeVisible() {
        // Looks in the activity's view tree, not this fragment's, for the header layout that the
        // form's title elements use.
        LinearLayout headerElementsWrapper = (LinearLayout) getActivity().findViewById(R.id.headerElementsWrapper);

        // if this view is not shown then the form is not visible
        return headerElementsWrapper != null && headerElementsWrapper.getVisibility() == View.VISIBLE;
    }

    // is this form available - aka submission window is open
    private boolean formIsAvailable() {
        // False when no form is loaded yet.
        return currentFormObject != null && currentFormObject.isAvailable();
    }

    /**
     * Three cases: an error view already shown just stops the spinner; a form that is hidden or
     * closed reloads silently; an open, visible form first asks the user, because reloading would
     * throw away entered answers.
     */
    private void refreshFormView() {
        LinearLayout errorLayout = mSwipeRefreshLayout.findViewById(R.id.errorLayoutView);
        if (errorLayout != null) {
            // Connection error; no need to show dialog, just refresh
            mSwipeRefreshLayout.setRefreshing(false);
        } else if (!this.formIsVisible()) {
            // Refresh form without showing any prompt
            mSwipeRefreshLayout.setRefreshing(true);
            fetchFunds();
        } else {
            new MaterialDialog.Builder(getActivity())
                    .titleColor(mAppearanceProvider.getPrimaryTextColor())
                    .backgroundColor(mAppearanceProvider.getBackgroundColorForSecondaryButton())
                    .buttonRippleColor(mAppearanceProvider.getColorAccent())
                    .contentColor(mAppearanceProvider.getSecondaryTextColor())
                    .neutralColor(mAppearanceProvider.getColorAccent())
                    .negativeColor(mAppearanceProvider.getColorAccent())
                    .positiveColor(mAppearanceProvider.getColorAccent())
                    .title(R.string.refresh_form_dialog_title)
                    .content(R.string.refresh_form_dialog_caption)
                    .positiveText(R.string.form_dialog_ok)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Dropping the form before refetching means a failed fetch cannot
                            // leave the old form counted as available.
                            currentFormObject = null;
                            mSwipeRefreshLayout.setRefreshing(true);
                            fetchFunds();
                        }
                    })
                    .negativeText(R.string.form_dialog_cancel)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Cancel only stops the spinner; the form and its entered answers stay
                            // as they are.
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    })
                    .canceledOnTouchOutside(false)
                    .show();
        }
    }

    private void fetchForm() {
        Response.Listener<HashMap<String, Object>> responseListener = new Response.Listener<HashMap<String, Object>>() {
            @Override
            public void onResponse(HashMap<String, Object> response) {
                if (getActivity() == null) return;

                // The spinner started by fetchFunds or refreshFormView stops on any response,
                // success or not.
                FormDetailsFragment.this.mSwipeRefreshLayout.setRefreshing(false);

                Boolean success = (Boolean) response.get(Constants.successParam);

                if (success) {
                    // Handle a successful response
                    currentFormObject = (FormObject) response.get(Constants.dataParam);
                    buildFormView();
                } else {
                    // Handle a failed response from the server
                    FormDetailsFragment.this.mInteractionListener.showToastWithMessage(R.string.alert_form_download_failure);
                    FormDetailsFragment.this.showNoItemsWithText(R.string.no_items_placeholder);
                }
            }
        };
        FMSKitServices.getInstance().getFormForId(Endpoints.getEnvironment(getContext()), mUserDetailsProvider.getUserToken(), this.mFormId, responseListener, mRequestQueue);
    }

    public String uploadFileUrl() {
        // Gets the upload URL for this form as a return value; no response listener is passed
        // here.
        String uploadURL = FMSKitServices.getInstance().getUploadURL(Endpoints.getEnvironment(getContext()), mUserDetailsProvider.getUserToken(), this.mFormId, null, mRequestQueue);
        return uploadURL;
    }

    private void clearView() {
        // The submit button is hidden until setupSubmitButton decides the form has fields; both
        // generated layouts are emptied so a rebuild does not duplicate views.
        submitFormButton.setVisibility(View.INVISIBLE);
        contentLayout.removeAllViews();
        paymentContentLayout.removeAllViews();
    }

    // endregion

    private void showFormInBrowser() {
        // Opens the form's web page in whatever app handles ACTION_VIEW for the URL.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, getFormUrl());
        startActivity(browserIntent);
    }

    private Uri getFormUrl() {
        String fmsScheme = getFmsScheme();
        // The five pieces are joined in order: the environment's base URL, the view page with
        // formId, the current form id, the app-redirect parameter with the scheme and source
        // parameter, then the TType value.
        String url = String.format(Locale.US, "%s%s%s%s%s",
                com.norrevex.fmskit.utils.Endpoints.getEnvironment(getContext()).fmsUrl,
                "/viewForm.aspx?formId=",
                this.mFormId,
                "&app-redirect=" + fmsScheme + "&source==",
                TType.ministryOne.getValue());
        // The token parameter is added only when the user details provider has a non-blank token.
        if (!KitUtils.isNullOrEmptyOrWhitespace(mUserDetailsProvider.getEtToken())) {
            url = url + "&fms-token=" + mUserDetailsProvider.getEtToken();
        }

        return Uri.parse(url);
    }

    @NonNull
    private String getFmsScheme() {
        if (!KitUtils.isNullOrEmptyOrWhitespace(this.brandedApp)) {
            return this.brandedApp;
        }
        return "churchministryone"; // default
    }

    public ActivityResumeListener getListener() {
        return listener;
    }

    // region File upload
    public void startUpload(Uri filePath,String fileUploadId,final String filename) {
        // Every view is found through the field view tagged with fileUploadId, so that view must
        // exist in contentLayout. Lookups run on the calling thread, while each visibility and
        // text change is posted to the UI thread.
        if (getActivity() != null) {
            // Hide 'completed' icon
            View filenameIconCompletedView  = contentLayout.findViewWithTag(fileUploadId).findViewById(R.id.filenameIconCompleted);
            getActivity().runOnUiThread(() ->  filenameIconCompletedView.setVisibility(View.GONE));

            // Hide 'Upload file' view
            View uploadConstraintLayoutView  = contentLayout.findViewWithTag(fileUploadId).findViewById(R.id.uploadConstraintLayout);
            getActivity().runOnUiThread(() ->  uploadConstraintLayoutView.setVisibility(View.GONE));

            // Show progress bar
            LinearLayout progressBarLayout = contentLayout.findViewWithTag(fileUploadId).findViewById(R.id.progressBarLayout);
            getActivity().runOnUiThread(() -> progressBarLayout.setVisibility(View.VISIBLE));

            // Show filename section
            LinearLayout filenameLayout = contentLayout.findViewWithTag(fileUploadId).findViewById(R.id.filenameLayout);
            getActivity().runOnUiThread(() -> filenameLayout.setVisibility(View.VISIBLE));

            // Set uploading file name
            TextView filenameText = contentLayout.findViewWithTag(fileUploadId).findViewById(R.id.filenameText);
            getActivity().runOnUiThread(() -> filenameText.setText(filename));

            // Set 'Value' property of the field
            final TextView fileUrl = contentLayout.findViewWithTag(fileUploadId).findViewById(R.id.fileUrl);

            // Cancel action
            final View closeButtonLayout = contentLayout.findViewWithTag(fileUploadId).findViewById(R.id.closeButtonLayout);

            // A separate client is built for each upload, with a long write timeout for sending
            // the file body and a shorter read timeout for the reply.
            final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .writeTimeout(3, TimeUnit.MINUTES)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .socketFactory(new RestrictedSocketFactory(131584));
            OkHttpClient mClient = builder.build();
            ProgressRequestBody requestBody = new ProgressRequestBody((bytesWritten, contentLength) -> {
                // Turns bytes sent into a whole percentage. For example, 512 of 2048 bytes gives
                // 25.0, rounded to 25, which updateProgress shows.
                float progress = bytesWritten * 100.0F / contentLength;
                int uploadProgress = Math.round(progress);
                Log.d("UploadProgress", "Progress: " + uploadProgress,null);
                updateProgress(fileUploadId,uploadProgress);
            } ,filePath, getActivity());

            // Create request for remote resource.
            Request request = new Request.Builder()
                    .url(uploadFileUrl())
                    .header("X-FILENAME",filename)
                    .post(requestBody)
                    .build();

            // Execute the request
            final Call uploadCall = mClient.newCall(request);
            // Stored before enqueueing so onDetach can cancel an upload that is still running.
            fileUploadCall = uploadCall;
            // The Firebase Performance wrapper enqueues the call and records its network metrics;
            // OkHttp runs the callbacks on its own background thread, not the UI thread.
            FirebasePerfOkHttpClient.enqueue(uploadCall, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("UploadProgress", "onFailure: ",e );
                    // Calls cancelled by the close button or onDetach also end up here; they are
                    // skipped so only real failures show the error state.
                    if (!call.isCanceled()) {
                        showUploadFailure(fileUploadId);
                    }
                }
                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    if (getActivity() == null) return; // unexpected
                    // Try-with-resources closes the body on every path, including the
                    // non-success case.
                    try (ResponseBody responseBody = response.body()) {
                        // A non-2xx reply resets the field to its upload state; the surrounding
                        // try-with-resources still closes the body on return.
                        if (!response.isSuccessful()) {
                            Log.e("UploadProgress", "Unexpected code " + response);
                            showUploadFailure(fileUploadId);
                            return;
                        }
                        // Forces the bar to 100 so the completed icon shows even if the last
                        // progress callback fell below that after rounding.
                        updateProgress(fileUploadId,100);
                        String jsonResponse = responseBody.string();
                        try {
                            JSONObject jsonObject = new JSONObject(jsonResponse);
                            // Expects a reply shaped like {"data": {"url": ...}}. The URL is
                            // written into the hidden fileUrl view, which holds the field's value.
                            String url = jsonObject.getJSONObject("data").get("url").toString();
                            getActivity().runOnUiThread(() -> {
                                        fileUrl.setText(url);
                                        filenameText.setText(filename);
                                    } );

                            TextView errorTextView = contentLayout.findViewWithTag(fileUploadId).findViewById(R.id.errorTextView);
                            getActivity().runOnUiThread(() -> errorTextView.setVisibility(View.GONE));

                        } catch (JSONException e) {
                            // A reply that does not parse is only logged; fileUrl keeps whatever
                            // text it had and no error is shown.
                            e.printStackTrace();
                        }
                    }
                }
            });

            // This click handler runs on the UI thread, so it changes views directly. It cancels
            // this upload's call, restores the upload controls and empties the stored URL.
            closeButtonLayout.setOnClickListener( clickedView -> {
                uploadCall.cancel();
                filenameLayout.setVisibility(View.GONE);
                progressBarLayout.setVisibility(View.GONE);
                uploadConstraintLayoutView.setVisibility(View.VISIBLE);
                fileUrl.setText("");
            });
        }

    }

    private void showUploadFailure(String fileUploadId) {
        final android.app.Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(() -> {
            // Looked up on the UI thread; the fragment may have left, or the form been rebuilt,
            // since the call failed.
            final View fieldView = contentLayout.findViewWithTag(fileUploadId);
            // Stops quietly if the field view or the interaction listener is gone by the time this
            // runs.
            if (fieldView == null || mInteractionListener == null) return;
            fieldView.findViewById(R.id.filenameLayout).setVisibility(View.GONE);
            fieldView.findViewById(R.id.progressBarLayout).setVisibility(View.GONE);
            // Puts the field back in the same state the close button leaves it in: upload controls
            // visible, stored URL empty.
            fieldView.findViewById(R.id.uploadConstraintLayout).setVisibility(View.VISIBLE);
            ((TextView) fieldView.findViewById(R.id.fileUrl)).setText("");
            mInteractionListener.showToastWithMessage("File upload failed. Please try again.");
        });
    }

    public void updateProgress(String fileUploadId,int progress) {
        // Looks up the bar on the calling thread, which for the upload callbacks is OkHttp's, and
        // then posts the change to the UI thread.
        ProgressBar mProgressBar = contentLayout.findViewWithTag(fileUploadId).findViewById(R.id.progressBar);

        getActivity().runOnUiThread(() -> {
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setProgress(progress);

            // At 100 or more, the plain file icon is swapped for the completed one.
            if (progress >= 100) {
                contentLayout.findViewWithTag(fileUploadId).findViewById(R.id.filenameIconCompleted).setVisibility(View.VISIBLE);
                contentLayout.findViewWithTag(fileUploadId).findViewById(R.id.filenameIcon).setVisibility(View.GONE);
            }
        } );
    }

    // endregion

    // region Interface

    private void buildFormView() {
        this.clearView();

        boolean hasUnknownFields = false;
        // Looks for unknown field types among top-level fields and one level of fieldset children;
        // an inner break only leaves the fieldset loop, but the flag is already set.
        for (FieldObject field : currentFormObject.getFields()) {
            if (field.getType() == KitUtils.FormFieldType.UnknownField) {
                hasUnknownFields = true;
                break;
            }
            if (field.isFieldset() && field.getFieldsetFieldObjects() != null) {
                for (FieldObject subField : field.getFieldsetFieldObjects()) {
                    if (subField.getType() == KitUtils.FormFieldType.UnknownField) {
                        hasUnknownFields = true;
                        break;
                    }
                }
            }
        }

        // if we have fields that are unknown, warn the user that they
        // cannot be filled here. Let them open the form on a browser if they
        // want to.
        if (hasUnknownFields) {
            if (this.isFromListView) {
                this.showFormInBrowser();
                // The activity is finished right after the browser starts, so the user does not
                // come back to a form that cannot be filled in.
                getActivity().finish(); // since we are launching the browser, we can finish the activity
            } else {
                // When not opened from the list, the user stays and sees a fallback view with a
                // button that opens the browser.
                this.setUnknownElementsView();
            }
        } else {

            // A new builder is made on every build; the older one, if any, is simply replaced.
            mFormViewsBldr = new FormViewsBuilder(currentFormObject, formContentView, mLayoutInflater, getActivity());

            // These all implement interfaces that need the bridging
            listener = mFormViewsBldr.getActivityResumedListener();
            mFormViewsBldr.setmCheckCondListener(this);
            mFormViewsBldr.setmRetrieveFundNames(this);
            mFormViewsBldr.setmShowDP(this);
            mFormViewsBldr.setmUserPermissionsListener(this);
            mFormViewsBldr.setmUpdateAmntListener(this);

            // Title elements are added even when the form is closed, so the header that
            // formShouldBeVisible looks for exists in both cases.
            mFormViewsBldr.addTitleElements();

            // A named special form is reported as special whatever its origin; other forms are
            // reported only when they were opened from the list or the calendar.
            if (this.showSpecialForm && this.currentFormObject != null && this.currentFormObject.getName() != null) {
                FmsApplication.eventFormListener.formViewed(mFormId, true, isFromListView, isFromCalendar);
            } else if (this.isFromListView || this.isFromCalendar) {
                if (this.currentFormObject != null && this.currentFormObject.getName() != null) {
                    FmsApplication.eventFormListener.formViewed(mFormId, false, isFromListView, isFromCalendar);
                }
            }

            // A closed form shows only the notice; no fields, pay section or submit button are
            // built, so the button stays hidden from clearView.
            if (!currentFormObject.isAvailable()) {

                String formName = currentFormObject.getName();
                // A null or empty form name is replaced by a generic phrase so the notice still
                // reads as a sentence.
                if (KitUtils.isNullOrEmpty(formName)) {
                    formName = "this event";
                }

                String body = getString(R.string.alert_form_submission_window_has_passed_body, formName);


                new MaterialDialog.Builder(getActivity())
                        .titleColor(mAppearanceProvider.getPrimaryTextColor())
                        .backgroundColor(mAppearanceProvider.getBackgroundColorForSecondaryButton())
                        .buttonRippleColor(mAppearanceProvider.getColorAccent())
                        .neutralColor(mAppearanceProvider.getColorAccent())
                        .positiveColor(mAppearanceProvider.getColorAccent())
                        .contentColor(mAppearanceProvider.getSecondaryTextColor())
                        .negativeColor(mAppearanceProvider.getColorAccent())
                        .title(R.string.alert_form_submission_window_has_passed_title)
                        .content(body)
                        .positiveText(R.string.ok_button)
                        .canceledOnTouchOutside(true)
                        .show();

            } else {
                // if we have payment plugin parameters and if a user is logged in, populate the
                // payment plugin parameters
                if (currentFormObject.isPaymentEnabled() && mUserDetailsProvider.hasLoggedInUser()) {
                    // Saved payment details must be handed over before setupPaySection, which
                    // builds the pay views.
                    mFormViewsBldr.setSavedPaymentDetails(mUserDetailsProvider.getSavedPaymentDetails());
                }
                mFormViewsBldr.setupPaySection();
                // This fragment is passed as the listener; any condition callbacks fired while
                // fields are added are ignored, because mCondCheck is created only after this.
                mFormViewsBldr.addFieldsToLayout(this);

                setupSubmitButton();

                // Created after the fields exist because it works on the views in contentLayout;
                // setupForDependentFields then links the dependent fields.
                mCondCheck = new ConditionsChecker(currentFormObject, contentLayout, this, getActivity());
                mCondCheck.setupForDependentFields();

            }
        }
    }

    private void setUnknownElementsView() {
        // The wrapper for normal form content is hidden and the fallback view, which already
        // exists in the layout, is styled and shown.
        LinearLayout wrapperView = formContentView.findViewById(R.id.formContentWrapper);
        LinearLayout unknownElementsView = elementsWrapper.findViewById(R.id.unknownElementsView);

        AppCompatButton button =  unknownElementsView.findViewById(R.id.openForm);
        AppCompatImageView imageView =  unknownElementsView.findViewById(R.id.giving_arrows);
        TextView textView1 =  unknownElementsView.findViewById(R.id.leaveAppDescriptionPart1);
        TextView textView2 =  unknownElementsView.findViewById(R.id.leaveAppDescriptionPart2);

                // The arrow image, button and texts take the colors from the appearance provider.
                ImageViewCompat.setImageTintList(
                imageView, ColorStateList.valueOf(mAppearanceProvider.getColorAction()));

        button.setBackgroundColor(mAppearanceProvider.getColorAction());
        textView1.setTextColor(mAppearanceProvider.getSecondaryTextColor());
        textView2.setTextColor(mAppearanceProvider.getSecondaryTextColor());

        wrapperView.setVisibility(View.GONE);
        unknownElementsView.setVisibility(View.VISIBLE);

        button.setOnClickListener( view -> {
            FormDetailsFragment.this.showFormInBrowser();
        });
    }

    private void setupSubmitButton() {
        // A new helper is made for each build; it reads answers from the content and payment
        // layouts at submit time.
        mSubmissionHelper = new SubmissionHelper(currentFormObject, formContentView, contentLayout, paymentContentLayout, getActivity());

        submitFormButton.setText(currentFormObject.getSubmitButtonText());
        submitFormButton.setBackgroundColor(mAppearanceProvider.getColorAction());
        submitFormButton.setTextColor(mAppearanceProvider.getMainButtonTextColor());
        submitFormButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pay stuff
                mSubmissionHelper.setmSelectedPaymentType(mFormViewsBldr.getmSelectedPaymentType());
                mSubmissionHelper.setmSelectedPaymentMethod(mFormViewsBldr.getmSelectedPaymentMethod());

                // Interactive fields
                if (mSubmissionHelper.hasValidAnswers()) {
                    FormDetailsFragment.this.mInteractionListener.showProgressDialog();
                    submitForm(false);
                } else {
                    String message = mSubmissionHelper.getLatestErrorMessage();

                    if(message != "Please make sure that you have selected a payment method") {
                        // A failed check with no message of its own falls back to the generic
                        // missing-answers text.
                        if (KitUtils.isEmptyString(message)) {
                            message = getString(R.string.submit_form_has_missing_answers);
                        }

                        FormDetailsFragment.this.mInteractionListener.showToastWithMessage(message);
                    }
                }
            }
        });
        // The button is shown only when the form has at least one field; otherwise it stays hidden
        // from clearView.
        if (currentFormObject.getFields() != null && currentFormObject.getFields().size() > 0) {
            submitFormButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * reloginFmsUser is false on the first try and true on the retry after a fresh login, so an
     * auth failure causes at most one re-login.
     */
    private void submitForm(boolean reloginFmsUser) {
        Response.Listener<HashMap<String, Object>> responseListener = response -> {
            boolean success = (Boolean) response.get(Constants.successParam);

            if (success) {
                // Handle a successful response
                mInteractionListener.dismissProgressDialog();

                // Submission is reported with the contact, list and calendar flags so the listener
                // can tell where the form came from.
                FmsApplication.eventFormListener.formSuccessfullySubmitted(mFormId, isContactForm, isFromListView, isFromCalendar);

                // The form's own success message wins; the built-in text is used only when that
                // message is null or empty.
                if (KitUtils.isNullOrEmpty(currentFormObject.getSuccessMessage())) {
                    mInteractionListener.showToastWithMessage(R.string.alert_form_submission_success, Toast.LENGTH_LONG);
                } else {
                    mInteractionListener.showToastWithMessage(currentFormObject.getSuccessMessage(), Toast.LENGTH_LONG);
                }

                // The form is fetched again, which rebuilds every field view and clears the
                // entered answers.
                fetchForm(); // reload the form after submission

            } else {
                // Handle an unsuccessful response from the server
                // only try and refresh login the once
                if (getContext() != null &&
                        !reloginFmsUser && // first attempt at loggin in
                        FmsUserSession.get() != null && // user is logged in
                        response.get(Constants.errorParam) instanceof AuthFailureError) { // error requires an FMS logging in

                    refreshFmsTokenThenSubmit();
                } else {
                    mInteractionListener.dismissProgressDialog();
                    showSubmissionError(response);
                }
            }
        };

        try {
            // Amount, account type and card type are copied from the builder just before the
            // answers string is built, so the latest values are sent.
            mSubmissionHelper.setmFinalAmount(mFormViewsBldr.getmFinalAmount());
            mSubmissionHelper.setmSelectedAccountType(mFormViewsBldr.getmSelectedAccountType());
            mSubmissionHelper.setmSelectedCardType(mFormViewsBldr.getmSelectedCardType());

            String answers = mSubmissionHelper.getAnswersStringData();
            // Nothing is sent when no answers were produced; the user gets a dialog saying the
            // submission is empty.
            if (KitUtils.isNullOrEmpty(answers)) {
                mInteractionListener.dismissProgressDialog();

                new MaterialDialog.Builder(getActivity())
                        .titleColor(mAppearanceProvider.getPrimaryTextColor())
                        .backgroundColor(mAppearanceProvider.getBackgroundColorForSecondaryButton())
                        .buttonRippleColor(mAppearanceProvider.getColorAccent())
                        .contentColor(mAppearanceProvider.getSecondaryTextColor())
                        .negativeColor(mAppearanceProvider.getColorAccent())
                        .positiveColor(mAppearanceProvider.getColorAccent())
                        .neutralColor(mAppearanceProvider.getColorAccent())
                        .title(R.string.alert_form_submission_empty_title)
                        .content(R.string.alert_form_submission_empty)
                        .positiveText(R.string.ok_button)
                        .canceledOnTouchOutside(true)
                        .show();
            } else {

                // remove trailing ,
                if (answers != null && answers.length() > 0)
                    answers = answers.substring(0, answers.length() - 1);

                FMSKitServices.getInstance().submitFormWithSessionId(Endpoints.getEnvironment(getContext()),
                        mUserDetailsProvider.getSccrmSessionId(),
                        currentFormObject.getToken(),
                        currentFormObject.getId(),
                        currentFormObject.getSubmitRequestId(),
                        answers,
                        responseListener,
                        mRequestQueue);
            }
        } catch (UnsupportedEncodingException e) {
            // Raised while building the answers string; the dialog is dismissed and a generic
            // failure toast is shown.
            mInteractionListener.dismissProgressDialog();
            mInteractionListener.showToastWithMessage(R.string.alert_form_submission_failure);
            e.printStackTrace();
        }
    }

    // logs in again the fms user that was already logged in. This refreshes the tokens required
    // to submit the form, then submits it once more.
    private void refreshFmsTokenThenSubmit() {

        // On a successful login the form is submitted again with reloginFmsUser true, so a second
        // auth failure is shown as an error.
        Response.Listener<HashMap<String, Object>> listener = response -> {
            boolean success = (Boolean) response.get(Constants.successParam);

            if (success) {
                submitForm(true);
            } else {
                mInteractionListener.dismissProgressDialog();
                showSubmissionError(response);
            }
        };

        // Which login call renews the tokens depends on the session type; both report to the same
        // listener.
        if (FmsUserSession.get().getType() == FmsUserSession.Type.SimpleChurch) {
            FMSKitServices.getInstance().loginBySccrmSession(com.norrevex.fmskit.utils.Endpoints.getEnvironment(getContext()),
                    mUserDetailsProvider.getFMSClientId(),
                    mUserDetailsProvider.getSccrmSessionId(),
                    listener,
                    mRequestQueue);
        } else if (FmsUserSession.get().getType() == FmsUserSession.Type.EasyTithe) {
            FMSKitServices.getInstance().loadSessionDetailsForGivingUser(Endpoints.getEnvironment(getContext()),
                    mUserDetailsProvider.getUserName(),
                    mUserDetailsProvider.getUserPassword(),
                    FmsUserSession.get().getUserInfo(),
                    mUserDetailsProvider.getFMSClientId(),
                    listener,
                    mRequestQueue);
        }
    }

    // shows a toast error of the failed submission.
    private void showSubmissionError(HashMap<String, Object> response) {
        // Shows the server's error message when the response has one, otherwise the generic
        // failure text.
        String message = response.get(Constants.errorMessageParam) != null ? (String) response.get(Constants.errorMessageParam) : getString(R.string.alert_form_submission_failure);
        FormDetailsFragment.this.mInteractionListener.showToastWithMessage(message, Toast.LENGTH_LONG);
    }

    // endregion

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Bundle bundle = view.getArguments();
        // The tag stored by showDatePickerWithTag identifies the field whose edit text receives
        // the date.
        String tag = bundle.getString(kTimeOrDateEditTextViewTag);
        TextInputEditText textEditor = contentLayout.findViewWithTag(tag).findViewById(R.id.editableTextInputEditText);
        // The picker's month is zero-based, so 1 is added. For example, monthOfYear 0 and
        // dayOfMonth 5 fill in month 1, day 5 in the resource's format.
        textEditor.setText(getString(R.string.date_format_string, (monthOfYear + 1), dayOfMonth, year));
    }

    @Override
    public void updateAmountsMap(FieldObject fieldObject, double amount, boolean add) {
        // Forwards to the builder, which owns the amounts; it must only be called after
        // buildFormView has made the builder.
        mFormViewsBldr.updateAmountsMap(fieldObject, amount, add);
    }

    /** ConditionsChecker / FormViewsBuilder interfaces and their coordinators **/

    // delegate - OnNeedsCheckConditions
    @Override
    public void update(String fieldId, Boolean newValue) {
        // Ignored until ConditionsChecker exists, which includes the period while
        // addFieldsToLayout runs.
        if (mCondCheck != null) {
            mCondCheck.update(fieldId, newValue);
        }
    }

    // delegate - update to pass to ConditionsChecker from FormViewsBldr
    @Override
    public void checkForKey(String fieldId) {
        // Re-evaluates which fields depend on this key, then runs every condition again.
        if (mCondCheck != null) {
            mCondCheck.checkShowOrHideConditionsForDependentFields(fieldId);
            mCondCheck.checkAllConditions();
        }
    }

    @Override
    public void addNewFieldToDependentFieldsMap(FieldObject fieldObject) {
        // Dropped when no checker exists yet; setupForDependentFields builds the map once the
        // checker is created.
        if (mCondCheck != null) {
            mCondCheck.addNewFieldToDependentFieldsMap(fieldObject);
        }
    }

    @Override
    public void checkAllConditions() {
        if (mCondCheck != null) {
            mCondCheck.checkAllConditions();
        }
    }

    // delegate - OnShowDatePicker
    @Override
    public void showDatePickerWithTag(DatePickerDialog dpd, String tag) {
        // The field tag travels in the dialog's arguments so it survives recreation and reaches
        // onDateSet.
        Bundle bundle = new Bundle();
        bundle.putString(kTimeOrDateEditTextViewTag, tag);
        dpd.setArguments(bundle);
        dpd.show(this.getFragmentManager(), kDatePickerFragmentTag);
    }

    // delegate - for scanning card
    @Override
    public void requestCameraPermissions() {
        // The result comes back in onRequestPermissionsResult with this request code.
        requestPermissions(new String[]{Manifest.permission.CAMERA},
                PERMISSIONS_REQUEST_ACCESS_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_ACCESS_CAMERA: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Card scanning starts only when the permission was granted; a denial does
                    // nothing.
                    mFormViewsBldr.scanCard();
                }
                return;
            }
        }
    }
}
