/*
 * Shows one directory person's details inside a group, fetching the person record over the network
 * and filling photo, name, birth info, family and contact rows. onCreate reads the person uid and
 * group gid, and onCreateView binds and themes the views before calling loadPersonData.
 * loadPersonData observes the group's member ids and the group from the local database, then
 * requests the person and hands a successful result to setupPerson. setupPerson builds a
 * Visibility from all stored groups and settings, and the canView helpers read it to gate every
 * field. Tapping a family member pushes the current uid onto DirectoryFragment.peopleFragmentStack
 * and adds a new instance, and the back key walks that shared stack before performBack leaves the
 * person screens.
 */
package com.norrevex.genesisapp.people;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;

import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.analytics.AnalyticsEvent;
import com.norrevex.genesisapp.analytics.MbaTypes;
import com.norrevex.genesisapp.analytics.MetaDataTypes;
import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.helpers.Logging;
import com.norrevex.genesisapp.helpers.TextUtils;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.navigation.GenesisNavigationActivity;
import com.norrevex.genesisapp.shared.GenesisBaseActivity;
import com.norrevex.genesisapp.shared.GenesisBaseFragment;
import com.norrevex.genesisapp.utils.AgeCalculator;
import com.norrevex.genesisapp.utils.ImageLoaderUtil;
import com.norrevex.genesisapp.utils.PeopleNavigationUtil;
import com.norrevex.genesisapp.views.FamilyMemberView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import mb.android.kits.sccrm.checkin.entities.Group;
import mb.android.kits.sccrm.checkin.net.CallState;
import mb.android.kits.sccrm.coreDb.CoreDatabase;
import mb.android.kits.sccrm.coreDb.DataBaseDatasource;
import mb.android.kits.sccrm.directory.GetPersonByUidProvider;
import mb.android.kits.sccrm.directory.entities.GetPersonResult;
import mb.android.kits.sccrm.network.ConnectivityChecker;
import mb.android.kits.sccrm.service.SimpleChurchApi;
import mb.android.kits.sccrm.session.entities.Settings;
import mb.android.kits.sccrm.utils.Visibility;

import org.apache.commons.lang3.text.WordUtils;

/**
 * A {@link Fragment} to show the detail screen of a directory person.
 *
 * @see Visibility
 */
public class PeopleDetailsFragment extends GenesisBaseFragment {
    public String SCREEN_NAME = "People Details Fragment";
    /* Argument keys & fragment manager tagging */
    static String PEOPLE_DETAILS_FRAGMENT_TAG = "PersonDetails";
    /**
     * Bundle keys written by newInstance and read back in onCreate, so both sides must use the
     * same constants.
     */
    private static final String ARG_UID = "uid";
    private static final String ARG_GID = "gid";

    /**
     * Keeps repeated clicks from opening more than one person screen
     */
    private boolean alreadyClickedPerson = false;

    /*
        When shown again while resumed, go back if the user is no longer logged in.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again clears the click guard, so a family member can be opened once
        // more from this screen.
        if (!hidden) {
            alreadyClickedPerson = false;
        }
        // The login check runs only when the fragment is both shown and resumed; onResume covers
        // the case of resuming while already visible.
        if (!hidden && isResumed()) {
            if (!isIsLoggedIn()) {
                performBack();
            }
        }
    }

    /**
     * Ids of the people in group gid, replaced whenever the database query emits. Until the first
     * emission it is empty, so isFamilyMemberInGroup returns false and no family row is clickable.
     */
    private List<Long> ids = new ArrayList<>();
    /**
     * Loaded by isIsLoggedIn and, when still null, by setupPerson. directoryFieldIsAllowed reads
     * it, so it must be set before any visibility check runs.
     */
    private Settings settings;

    private TextView name;
    private TextView contactInfo;
    private TextView emailText;
    private TextView email2Text;
    private TextView phoneText;
    private TextView phone2Text;
    private TextView phone3Text;
    private TextView birthInfo;
    private TextView add1Text;
    private TextView add2Text;

    @SuppressWarnings("FieldCanBeLocal")
    private CircleImageView profileIcon;
    private ImageView emailIcon;
    private LinearLayout emailLayout;
    private View email2Border;
    private View emailBorder;
    private LinearLayout email2Layout;
    private ImageView email2Icon;
    @SuppressWarnings("FieldCanBeLocal")
    private View phoneBorder;
    @SuppressWarnings("FieldCanBeLocal")
    private View phone2Border;
    @SuppressWarnings("FieldCanBeLocal")
    private View phone3Border;
    private LinearLayout phoneLayout;
    private LinearLayout phone2Layout;
    private LinearLayout phone3Layout;
    @SuppressWarnings("FieldCanBeLocal")
    private ImageView phoneIcon;
    private ImageView phone2Icon;
    private ImageView phone3Icon;
    @SuppressWarnings("FieldCanBeLocal")
    private View add1Border;
    @SuppressWarnings("FieldCanBeLocal")
    private View add2Border;
    @SuppressWarnings("FieldCanBeLocal")
    private View contactInfoBorder;
    private LinearLayout add1Layout;
    private LinearLayout add2Layout;
    private ImageView add1Icon;
    private ImageView add2Icon;
    @SuppressWarnings("FieldCanBeLocal")
    private TextView add1Label;
    @SuppressWarnings("FieldCanBeLocal")
    private TextView add2Label;

    @SuppressWarnings("FieldCanBeLocal")
    private LinearLayout familyLayout;
    private View familyBorder;
    private TextView familyHeader;

    private View otherTopBorder;
    private View otherBottomBorder;
    private LinearLayout contactView;
    @SuppressWarnings("FieldCanBeLocal")
    private ImageView contactIcon;
    private TextView otherHeader;
    private TextView contactText;

    private View parent;
    private ProgressBar progressBar;
    /**
     * Boxed person id from the arguments; it is compared with long ids by unboxing and stays null
     * when no arguments were given.
     */
    private Long uid;
    /**
     * Also passed to every family member screen opened from here, and narrowed to int for the
     * group details screen on back.
     */
    private long gid; // Group the person was opened from.

    private TextView emailPrimary;
    private TextView emailSecondary;
    private TextView phoneCell;
    private TextView phoneHome;
    private TextView phoneWork;

    /**
     * Built in setupPerson from the stored groups, the person's group ids and settings. canView
     * and canViewAndDirFieldAllowed dereference it, so they may only run after setupPerson has set
     * it.
     */
    private Visibility visibility;
    /**
     * Set by the group LiveData observer. If it is still null when setupPerson runs, a placeholder
     * group named Directory with the settings' directory id takes its place.
     */
    private Group directoryGroup = null;


    /**
     * Creates the screen for one person within one group. uid is unboxed into the bundle, so it
     * must not be null.
     */
    public static PeopleDetailsFragment newInstance(Long uid, long gid) {
        PeopleDetailsFragment fragment = new PeopleDetailsFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_UID, uid);
        args.putLong(ARG_GID, gid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Makes the root view focusable and focused so it can receive key events. It then routes the
     * back key through DirectoryFragment.peopleFragmentStack instead of the default handling.
     */
    private void setupBackButton() {
        if (getView() != null) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Consumes the key-down and its repeats and acts only on key-up, so one
                        // press triggers one navigation step.
                        if (event.getAction() != KeyEvent.ACTION_UP) {
                            return true;
                        }
                        // An empty stack means no earlier person is waiting, so the person screens
                        // are left entirely.
                        if (DirectoryFragment.peopleFragmentStack.isEmpty()) {
                            PeopleDetailsFragment.this.performBack();
                        } else {
                            int lastPos = DirectoryFragment.peopleFragmentStack.size() - 1;
                            long lastVal = DirectoryFragment.peopleFragmentStack.get(lastPos);

                            // If the top entry is another person, it is reopened without pushing;
                            // if it is this person, it is only popped. Example: viewing 5 and
                            // tapping 8 pushes 5. Back on 8 sees 5 and reopens it, back on 5 only
                            // pops 5, and a further press calls performBack.
                            if (lastVal != uid) {
                                goToPerson(lastVal, false);
                            } else {
                                DirectoryFragment.peopleFragmentStack.remove(lastPos);
                            }

                        }
                        // Back is consumed here whichever branch ran.
                        return true;
                    } else {
                        // Any other key falls through to the normal handling.
                        return false;
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the guard in goToPerson, so a family row can be tapped again after returning to
        // this screen.
        alreadyClickedPerson = false;
        if (!isHidden()) {
            if (!isIsLoggedIn()) {
                performBack();
            } else {
                // The back handling is installed only while logged in and visible; a logged-out
                // user is sent back instead.
                setupBackButton();
                // focus the parent and hide the keyboard
                parent.requestFocus();
                // Hiding the keyboard needs the activity and a currently focused view. Any
                // failure, such as having no current focus, is logged and ignored.
                try {
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                    Logging.logException(e);
                }
            }
        }
    }

    private boolean sccrmActive() {
        // The directory backend counts as configured only when the app config holds a domain that
        // is not null, empty or blank.
        return !(KitUtils.isNullOrEmptyOrWhitespace(mConfigProvider.getConfigObject().getApp().getSccrmDomain()));
    }

    private boolean isIsLoggedIn() {
        // Without a configured domain the user is treated as logged out. Otherwise settings are
        // reloaded on every call, which also refreshes the field used by later visibility checks.
        if (sccrmActive()) {
            settings = Settings.Companion.load(getContext());
            return settings.isLoggedIn();
        } else {
            return false;
        }
    }

    /**
     * Leave this screen, back to the directory or to the group details
     */
    private void performBack() {
        // Acts only inside a GenesisBaseActivity; any other host gets no navigation at all.
        if (getActivity() instanceof GenesisBaseActivity) {

            // The sorted menu list, built with the activity's keepPeople() flag, is scanned for
            // the directory feature.
            List<AppConfigObjectV2.Menu> models = mConfigProvider.getConfigObject().getSortedMenuWithModules(((GenesisBaseActivity) getActivity()).keepPeople());
            int groupIndex = -1;
            if (models != null) {
                // The loop does not break, so when several menus carry the directory sub type, the
                // last one wins. Example: directory menus at positions 1 and 2 give groupIndex 2.
                for (int i = 0; i < models.size(); i++) {
                    AppConfigObjectV2.Menu checkModelToFindDirectoryIndex = models.get(i);
                    if (checkModelToFindDirectoryIndex.getSubType() == Constants.FEATURE_DIRECTORY_ID) {
                        groupIndex = i;
                    }
                }
            }

            // With no directory menu in the config nothing happens, and this screen stays.
            if (groupIndex > -1) {
                // The shared PeopleNavigationUtil flag decides whether to return to the directory
                // list or to the group details.
                if (PeopleNavigationUtil.INSTANCE.isLoadedFromDirectoryDetails() ==  true) {
                    // back to directory fragment
                    ((GenesisBaseActivity) getActivity()).setCurrentMenuObject(groupIndex);
                    if (getActivity() instanceof GenesisNavigationActivity) {
                        ((GenesisNavigationActivity) getActivity()).showFragmentForCurrentModule(null, false);
                    }
                } else {
                    // back to group details
                    ((GenesisBaseActivity) getActivity()).setCurrentMenuObject(groupIndex);
                    if (getActivity() instanceof GenesisNavigationActivity) {
                        // gid is narrowed to int for the group details screen. That screen
                        // replaces the container content and is pushed on the back stack under
                        // PersonGroupDetails.
                        MyGroupsDetailsFragment detailsFragment = MyGroupsDetailsFragment.Companion.newInstance((int)gid, false);
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, detailsFragment, "PersonGroupDetails").addToBackStack("PersonGroupDetails").commit();
                    }
                }
            }
        }
    }

    /**
     * Reads the person and group ids from the arguments
     * @param savedInstanceState state held on activity change or screen rotate
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments uid stays null and gid stays 0.
        if (getArguments() != null) {
            uid = getArguments().getLong(ARG_UID);
            gid = getArguments().getLong(ARG_GID);

        }
    }

    /**
     * load in all areas of the view
     * @param inflater used to place the view on the container
     * @param container reference to parent view
     * @param savedInstanceState saved state if loaded from page on start or recreate due to screen rotation
     * @return the view to be ran in the fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Every view below is looked up before themeUI and loadPersonData run, because both
        // dereference these fields.
        View view = inflater.inflate(R.layout.people_details_fragment, container, false);
        profileIcon = view.findViewById(R.id.profile_picture);
        name = view.findViewById(R.id.name);
        birthInfo = view.findViewById(R.id.birth_info);
        contactInfo = view.findViewById(R.id.contact_info);

        emailLayout = view.findViewById(R.id.email_layout);
        emailIcon = view.findViewById(R.id.email_icon);
        emailText = view.findViewById(R.id.email_text);

        email2Layout = view.findViewById(R.id.email2_layout);
        email2Icon = view.findViewById(R.id.email2_icon);
        email2Text = view.findViewById(R.id.email2_text);

        phoneLayout = view.findViewById(R.id.phone_layout);
        phoneIcon = view.findViewById(R.id.phone_icon);
        phoneText = view.findViewById(R.id.phone_text);

        phone2Layout = view.findViewById(R.id.phone2_layout);
        phone2Icon = view.findViewById(R.id.phone2_icon);
        phone2Text = view.findViewById(R.id.phone2_text);

        phone3Layout = view.findViewById(R.id.phone3_layout);
        phone3Icon = view.findViewById(R.id.phone3_icon);
        phone3Text = view.findViewById(R.id.phone3_text);

        add1Layout = view.findViewById(R.id.add1_layout);
        add1Icon = view.findViewById(R.id.add1_icon);
        add1Text = view.findViewById(R.id.add1_text);

        add2Layout = view.findViewById(R.id.add2_layout);
        add2Icon = view.findViewById(R.id.add2_icon);
        add2Text = view.findViewById(R.id.add2_text);

        emailBorder = view.findViewById(R.id.email_border);
        email2Border = view.findViewById(R.id.email2_border);
        phoneBorder = view.findViewById(R.id.phone_border);
        phone2Border = view.findViewById(R.id.phone2_border);
        phone3Border = view.findViewById(R.id.phone3_border);
        add1Border = view.findViewById(R.id.add1_border);
        add2Border = view.findViewById(R.id.add2_border);
        contactInfoBorder = view.findViewById(R.id.contact_info_border);

        add1Label = view.findViewById(R.id.add1_label);
        add2Label = view.findViewById(R.id.add2_label);

        familyLayout = view.findViewById(R.id.family_layout);
        familyBorder = view.findViewById(R.id.family_border);
        familyHeader = view.findViewById(R.id.family);

        contactView = view.findViewById(R.id.other_layout);
        contactIcon = view.findViewById(R.id.other_icon);
        otherHeader = view.findViewById(R.id.other);
        otherBottomBorder = view.findViewById(R.id.other_bottom_border);
        otherTopBorder = view.findViewById(R.id.other_top_border);
        contactText = view.findViewById(R.id.other_text);

        emailPrimary = view.findViewById(R.id.email_label);
        emailSecondary = view.findViewById(R.id.email2_label);
        phoneCell = view.findViewById(R.id.phone_label);
        phoneHome = view.findViewById(R.id.phone2_label);
        phoneWork = view.findViewById(R.id.phone3_label);
        // The scroll parent receives focus in onResume.
        parent = view.findViewById(R.id.scroll_parent);
        progressBar = view.findViewById(R.id.loading);

        // Theming needs the label and value views found above, so it must follow the lookups.
        themeUI();

        // Starts the asynchronous load; setupPerson later fills the views bound above.
        loadPersonData();

        return view;
    }

    private void logAnalyticsForScreen() {
        // Logs a person-details page view with the person id as resource id. Any failure,
        // including a null uid in toString, is caught and logged, so analytics cannot stop the
        // screen.
        try {
            // The double-brace initializer creates an anonymous HashMap subclass holding the
            // single entry.
            Map<MetaDataTypes, String> metaData = new HashMap<MetaDataTypes, String>() {{
                put(MetaDataTypes.RESOURCE_ID, uid.toString());

            }};

            AnalyticsEvent.INSTANCE.logWithMetaData(
                    MbaTypes.EventType.PAGE_VIEW,
                    MbaTypes.EventNames.PERSON_DETAILS,
                    metaData
            );
        } catch (Exception e) {
            Logging.logException(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen from elsewhere logs another view.
        logAnalyticsForScreen();
    }

    /**
     * applies the theme colors to the text views
     */
    private void themeUI() {
        // Colors are applied only under a GenesisBaseActivity. The name gets the primary color,
        // headers and labels the secondary color, and tappable values the action color.
        if (getActivity() instanceof GenesisBaseActivity) {
            GenesisBaseActivity activity = ((GenesisBaseActivity) getActivity());
            activity.setPrimaryTextColor(name);
            activity.setSecondaryTextColor(birthInfo, contactInfo, familyHeader, otherHeader, emailPrimary, emailSecondary, phoneCell
                    , phoneHome, phoneWork, add1Label, add2Label);
            activity.setActionColor(emailText, email2Text, phoneText, phone2Text, phone3Text, add1Text
                    , add2Text, contactText);

        }
    }

    /**
     * Load in the person data based off the selected person
     */
    private void loadPersonData() {
        // The spinner shows first, and only setupPerson hides it again.
        progressBar.setVisibility(View.VISIBLE);
        // Without a context nothing is loaded.
        if (getContext() == null) {return;}
        DataBaseDatasource dataBaseDatasource = new DataBaseDatasource(getContext());
        // Member ids arrive through LiveData tied to the view lifecycle. They may arrive before or
        // after setupPerson builds the family rows.
        dataBaseDatasource.getPeopleUIDsInGroup(gid).observe(getViewLifecycleOwner(), peopleUIDs -> {
            ids = peopleUIDs;
        });
        // gid is narrowed to int for this lookup, and each emitted group replaces directoryGroup.
        LiveData<Group> gLiveData = dataBaseDatasource.loadGroupById((int)gid);
        gLiveData.observe(getViewLifecycleOwner(), group -> directoryGroup = group);
        // The provider needs a ConnectivityManager; if the system service is not one, no request
        // is made.
        final Object systemService = getContext().getSystemService(getContext().CONNECTIVITY_SERVICE);
        if (systemService instanceof ConnectivityManager) {
            GetPersonByUidProvider provider = new GetPersonByUidProvider(new ConnectivityChecker((ConnectivityManager) systemService),
                    uid);

            // The callback receives a CallState. An error is only logged, while a success hands
            // the person to setupPerson.
            provider.requestData(getPersonResult -> {
                if(getPersonResult instanceof CallState.Error) {
                    String error = ((CallState.Error) getPersonResult).getError();
                    Logging.log("Error getting person info");
                    Logging.log(error);
                } else if (getPersonResult instanceof CallState.Success) {
                    // The cast is unchecked: the Success payload is taken to be a GetPersonResult.
                    GetPersonResult returnedPerson = ((CallState.Success<GetPersonResult>) getPersonResult)
                            .getData();
                    // setupPerson blocks on a database read through getGroups, so its execution
                    // and interrupt failures surface here and are logged.
                    try {
                        setupPerson(returnedPerson);
                    } catch (ExecutionException e) {
                        Log.e("PeopleDetailFragment", e.getLocalizedMessage());
                    } catch (InterruptedException e) {
                        Log.e("PeopleDetailFragment", e.getLocalizedMessage());
                    }
                }
                // null is returned as the lambda's required result.
                return null;
            });
        }

    }

    /**
     * Go to another person - used when a family member is clicked.
     * @param id - id of family member to go to
     * @param needToAddWasAFamilyClick - boolean to tell if we need to add the current Pid to the stack
     */
    synchronized private void goToPerson(Long id, boolean needToAddWasAFamilyClick) {
        // Only the first click gets through until onResume or onHiddenChanged resets the flag, so
        // a double tap opens one screen. synchronized keeps the check and the set together.
        if (alreadyClickedPerson == false) {
            alreadyClickedPerson = true;
            // Family taps push the current uid so back can return to it. Back-key navigation
            // passes false so the same person is not pushed again.
            if (needToAddWasAFamilyClick) {
                // store reference to this person fragment in a stack
                DirectoryFragment.peopleFragmentStack.add(uid);
            }
            Fragment newFragment = PeopleDetailsFragment.newInstance(id, gid);
            // Needs both the activity and this view, because the new screen goes into this view's
            // parent container.
            if (getActivity() == null || getView() == null) {
                return;
            }
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // Hides the screen tagged PersonDetails and the one tagged with the current uid, which
            // is this screen when it was opened through goToPerson. The new screen then shows
            // alone in the container.
            Fragment togglePersonFragment = fm.findFragmentByTag(PEOPLE_DETAILS_FRAGMENT_TAG);
            if (togglePersonFragment != null) {
                transaction.hide(togglePersonFragment);
            }
            Fragment toggleFragment = fm.findFragmentByTag(String.valueOf(uid));
            if (toggleFragment != null) {
                transaction.hide(toggleFragment);
            }
            // The navigation activity is told which fragment is now current.
            if (getActivity() instanceof GenesisNavigationActivity) {
                ((GenesisNavigationActivity) getActivity()).setCurrentFragment(newFragment);
            }

            // add the new fragment to the same container this fragment lives in
            transaction.add(((ViewGroup) getView().getParent()).getId(), newFragment, String.valueOf(id)).addToBackStack(String.valueOf(id)).commit();
        }
    }

    /**
     * Reads every stored group on a new single-thread executor, while future.get() blocks the
     * caller until the read finishes. A failure inside the query comes back as ExecutionException.
     */
    public List<Group> getGroups() throws ExecutionException, InterruptedException {
        Callable<List<Group>> callable = new Callable<List<Group>>() {
            @Override
            public List<Group> call() throws Exception {
                CoreDatabase db = CoreDatabase.Companion.getDatabase(getActivity());
                return db.groupDao().loadAllGroups();
            }
        };

        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Future<List<Group>> future = executorService.submit(callable);
        List<Group> groups = (List<Group>) future.get();
        return groups;
    }

    /**
     * Sets up all information from the web call to the correct fields
     * @param person data to fill in results
     */
    private void setupPerson(GetPersonResult person) throws ExecutionException, InterruptedException {
        // settings is still null when the login check never ran, so it is loaded here before any
        // visibility check.
        if (this.settings == null) this.settings = Settings.Companion.load(this.getContext());
        List<Group> directoryGroupList = new ArrayList<>();
        // If the group LiveData has not emitted yet, a placeholder group built from the directory
        // id stands in.
        if (directoryGroup == null) {
            directoryGroup = new Group("Directory", settings.getDirectoryID(),
                    false, false, false, 0, false, false, 0, "", "" ,"",
                    "", "", 0.0, 0.0, false,
                    false, "", "", 0, false, 0, 0, 0, false);
        }
        directoryGroupList.add(directoryGroup);
        // Blocks until all stored groups are read; they feed the Visibility rules below.
        List<Group> groups = getGroups();
        List<Long> longIDs = new ArrayList<>();
        // A null person leaves every view as inflated, and only the spinner is hidden.
        if (person != null) {
            // Group ids arrive as Integer and are widened to long for Visibility.
            for (Integer id : person.getGroupIds()) {
                longIDs.add((long)id);
            }
            visibility = new Visibility(groups, longIDs, settings);
            // A non-empty preferred name replaces the first name: preferred name P with last name
            // L shows "P L". Otherwise the full name is used.
            final String displayName = !person.getPreferredName().isEmpty() ? person.getPreferredName() + " " + person.getLname()
                    : person.getFullName();
            // The photo is fetched only when the person has one and the directory allows photos;
            // the current time in milliseconds goes along with the request.
            if (person.getHasPicture() && directoryFieldIsAllowed(Settings.AllowedFields.PHOTO)) {
                SimpleChurchApi.INSTANCE.getProfileBitmap(
                        uid.intValue(),
                        mConfigProvider.getConfigObject().getApp().getSccrmDomain(),
                        System.currentTimeMillis(),
                        (bitmap) -> {
                            // A null bitmap falls back to the generated placeholder for the
                            // display name, the same as when no photo exists.
                            if (bitmap != null) {
                                this.profileIcon.setImageBitmap(bitmap);
                            } else {
                                ImageLoaderUtil.INSTANCE.loadImageIntoView(
                                        null,
                                        this.profileIcon,
                                        displayName,
                                        true,
                                        uid.intValue()
                                );
                            }
                            return null;
                        }
                );
            } else {
                // no photo to show, load the default image
                ImageLoaderUtil.INSTANCE.loadImageIntoView(
                        null,
                        this.profileIcon,
                        displayName,
                        true,
                        uid.intValue()
                );
            }

            this.name.setText(displayName);

            // Birth info appears only when a birth date is present, and its form depends on the
            // date and age visibility checks.
            if (!TextUtils.isNullOrEmpty(person.getDateBirth())) {
                // show birthdate/age info
                try {
                    // With both date and age visible, the full date is followed by the age.
                    // Example: 1990-03-05 shows as "March 5, 1990" in an English locale, then the
                    // pluralized years in parentheses.
                    if (canViewAndDirFieldAllowed(person.getVisibility().getDateBirth(), Settings.AllowedFields.DATE_BIRTH) && canViewAndDirFieldAllowed(person.getVisibility().getAge(), Settings.AllowedFields.AGE)) {
                        final String DATE_INPUT_FORMAT = "yyyy-MM-dd";
                        final String DATE_DISPLAY_FORMAT = "MMMM d, yyyy";
                        SimpleDateFormat curFmt = new SimpleDateFormat(DATE_INPUT_FORMAT, Locale.getDefault());
                        Date date = curFmt.parse(person.getDateBirth());
                        AgeCalculator.Age age = AgeCalculator.calculateAge(date);
                        SimpleDateFormat newFmt = new SimpleDateFormat(DATE_DISPLAY_FORMAT, Locale.getDefault());
                        String info = newFmt.format(date) + " (" + getResources().getQuantityString(R.plurals.plural_years_old, age.getYears(), age.getYears()) + ")";
                        this.birthInfo.setText(info);
                    } else if (canViewAndDirFieldAllowed(person.getVisibility().getAge(), Settings.AllowedFields.AGE)) {
                        SimpleDateFormat curFmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        Date date = curFmt.parse(person.getDateBirth());
                        AgeCalculator.Age age = AgeCalculator.calculateAge(date);
                        String info = getResources().getQuantityString(R.plurals.plural_years_old, age.getYears(), age.getYears());
                        this.birthInfo.setText(info);
                    } else if (canViewAndDirFieldAllowed(person.getVisibility().getDateBirth(), Settings.AllowedFields.DATE_BIRTH)) {
                        SimpleDateFormat curFmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        Date date = curFmt.parse(person.getDateBirth());
                        SimpleDateFormat newFmt = new SimpleDateFormat("MMMM d", Locale.getDefault());
                        this.birthInfo.setText(newFmt.format(date));
                    }
                } catch (Exception e) {
                    // A date not in yyyy-MM-dd form throws from parse, and birthInfo keeps its
                    // inflated text.
                    Logging.logException(e);
                }
            }

            // The family section shows only when the person has family and the directory allows
            // the family field.
            if (!person.getFamily().isEmpty() && directoryFieldIsAllowed(Settings.AllowedFields.FAMILY)) {
                this.familyHeader.setVisibility(View.VISIBLE);
                this.familyBorder.setVisibility(View.VISIBLE);
                this.familyLayout.setVisibility(View.VISIBLE);
                if (getContext() != null) {
                    // Rows are added in the order the result lists them, each built from the
                    // member and the app config.
                    for (GetPersonResult.FamilyMember familyMember : person.getFamily()) {
                        FamilyMemberView familyMemberView = new FamilyMemberView(getContext());
                        familyMemberView.setFamilyMember(familyMember, mConfigProvider.getConfigObject());
                        this.familyLayout.addView(familyMemberView);
                        if (isFamilyMemberInGroup(familyMember) && familyMember.getUid() != uid) {
                            // Clickable only if the family member is in the current group
                            // AND is not the person already shown here.
                            familyMemberView.setOnClickListener(clicked -> {goToPerson((long)familyMember.getUid(), true);});
                            // continue skips hideChevron, so clickable rows keep their chevron.
                            continue;
                        }
                        // not clickable, so hide the chevron
                        familyMemberView.hideChevron();
                    }
                }
            } else {
                this.familyHeader.setVisibility(View.GONE);
                this.familyBorder.setVisibility(View.GONE);
                this.familyLayout.setVisibility(View.GONE);
            }

            // Add to the contacts
            this.otherHeader.setVisibility(View.VISIBLE);
            // The add-to-contacts row is shown for every loaded person.
            this.otherTopBorder.setVisibility(View.VISIBLE);
            this.otherBottomBorder.setVisibility(View.VISIBLE);
            this.otherHeader.setVisibility(View.VISIBLE);
            this.contactView.setVisibility(View.VISIBLE);
            // The insert intent is built at click time and adds only fields that pass the same
            // checks as the rows below. The cell phone goes in as PHONE and the home phone as
            // SECONDARY_PHONE; the work phone and secondary email are not added.
            this.contactView.setOnClickListener(onClickListener -> {
                Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
                intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                intent.putExtra(ContactsContract.Intents.Insert.NAME, displayName);

                if (canViewAndDirFieldAllowed(person.getVisibility().getPhoneCell(), Settings.AllowedFields.PHONE_CELL))
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, person.getPhoneCell());
                if (canViewAndDirFieldAllowed(person.getVisibility().getPhoneHome(), Settings.AllowedFields.PHONE_HOME))
                    intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, person.getPhoneHome());

                if (canViewAndDirFieldAllowed(person.getVisibility().getMail(), Settings.AllowedFields.MAIL))
                    intent.putExtra(ContactsContract.Intents.Insert.EMAIL, person.getMail());
                if (canViewAndDirFieldAllowed(person.getVisibility().getAddress(), Settings.AllowedFields.ADDRESS))
                    intent.putExtra(ContactsContract.Intents.Insert.POSTAL, person.getAddress());

                startActivity(intent);
            });
            this.contactIcon.setImageDrawable(getDrawableAndTint(R.drawable.ic_person_24dp));

            // Set by any contact row that becomes visible, and it decides whether the contact info
            // header and border show.
            boolean shouldShowView = false;
            if (getContext() != null) {

                // Layout all of the contact view objects and tint the correct icons
                // Load Email data.
                if (!TextUtils.isNullOrEmpty(person.getMail()) && canViewAndDirFieldAllowed(person.getVisibility().getMail(), Settings.AllowedFields.MAIL)) {
                    // Each row shows only when its value is non-empty and passes visibility,
                    // otherwise it and its border are hidden. The icon is tinted for the current
                    // theme.
                    shouldShowView = true;
                    this.emailLayout.setVisibility(View.VISIBLE);
                    this.emailIcon.setImageDrawable(getDrawableAndTint(R.drawable.ic_send_24dp));
                    this.emailText.setText(person.getMail());
                    this.emailBorder.setVisibility(View.VISIBLE);
                    this.emailLayout.setOnClickListener(onClickListener -> sendEmail(person.getMail()));
                } else {
                    this.emailLayout.setVisibility(View.GONE);
                    this.emailBorder.setVisibility(View.GONE);
                }

                // Load Email 2 data
                if (!TextUtils.isNullOrEmpty(person.getSecondaryEmail()) && canViewAndDirFieldAllowed(person.getVisibility().getSecondaryEmail(), Settings.AllowedFields.MAIL)) {
                    // The secondary email checks its own visibility bit but the same MAIL
                    // directory flag as the primary email.
                    shouldShowView = true;
                    this.email2Layout.setVisibility(View.VISIBLE);
                    this.email2Icon.setImageDrawable(getDrawableAndTint(R.drawable.ic_send_24dp));
                    this.email2Text.setText(person.getSecondaryEmail());
                    this.email2Border.setVisibility(View.VISIBLE);
                    this.email2Layout.setOnClickListener(onClickListener -> sendEmail(person.getSecondaryEmail()));
                } else {
                    this.email2Layout.setVisibility(View.GONE);
                    this.email2Border.setVisibility(View.GONE);
                }

                // Load Phone 1 data
                if (!TextUtils.isNullOrEmpty(person.getPhoneCell()) && canViewAndDirFieldAllowed(person.getVisibility().getPhoneCell(), Settings.AllowedFields.PHONE_CELL)) {
                    shouldShowView = true;
                    this.phoneLayout.setVisibility(View.VISIBLE);
                    this.phoneBorder.setVisibility(View.VISIBLE);
                    this.phoneIcon.setImageDrawable(getDrawableAndTint(R.drawable.ic_action_call));
                    // The display form is formatted with the device locale's country as the
                    // default region, while the raw number is kept for dialing.
                    final String formattedNumber = PhoneNumberUtils.formatNumber(person.getPhoneCell(), Locale.getDefault().getCountry());
                    this.phoneText.setText(formattedNumber);
                    this.phoneLayout.setOnClickListener(onClickListener -> makePhoneCall(person.getPhoneCell()));
                } else {
                    this.phoneLayout.setVisibility(View.GONE);
                    this.phoneBorder.setVisibility(View.GONE);
                }

                // Load Phone 2 data
                if (!person.getPhoneHome().isEmpty() && canViewAndDirFieldAllowed(person.getVisibility().getPhoneHome(), Settings.AllowedFields.PHONE_HOME)) {
                    shouldShowView = true;
                    this.phone2Layout.setVisibility(View.VISIBLE);
                    this.phone2Border.setVisibility(View.VISIBLE);
                    this.phone2Icon.setImageDrawable(getDrawableAndTint(R.drawable.ic_action_call));
                    final String formattedNumber = PhoneNumberUtils.formatNumber(person.getPhoneHome(), Locale.getDefault().getCountry());
                    this.phone2Text.setText(formattedNumber);
                    this.phone2Layout.setOnClickListener(onClickListener -> makePhoneCall(person.getPhoneHome()));
                } else {
                    this.phone2Layout.setVisibility(View.GONE);
                    this.phone2Border.setVisibility(View.GONE);
                }

                // Load Phone 3 data
                if (!person.getPhoneWork().isEmpty() && canView(person.getVisibility().getPhoneWork())) {
                    // Unlike the other rows, the work phone needs only its visibility bit, with no
                    // directory field flag.
                    shouldShowView = true;
                    this.phone3Layout.setVisibility(View.VISIBLE);
                    this.phone3Border.setVisibility(View.VISIBLE);
                    this.phone3Icon.setImageDrawable(getDrawableAndTint(R.drawable.ic_action_call));
                    final String formattedNumber = PhoneNumberUtils.formatNumber(person.getPhoneWork(), Locale.getDefault().getCountry());
                    this.phone3Text.setText(formattedNumber);
                    this.phone3Layout.setOnClickListener(onClickListener -> makePhoneCall(person.getPhoneWork()));
                } else {
                    this.phone3Layout.setVisibility(View.GONE);
                    this.phone3Border.setVisibility(View.GONE);
                }

                // Load Address data
                // A single address is shown as both residential and mailing
                boolean hasOnlyOneAddress = (!person.getAddress().isEmpty() && person.getAddress2().isEmpty()) ? true : false;
                // The first address shows when it is present and visible, and either it is the
                // only address or today falls inside its date window. Example: address set and
                // address2 empty make hasOnlyOneAddress true, so its dates are ignored.
                if (!TextUtils.isNullOrEmpty(person.getAddress()) && canViewAndDirFieldAllowed(person.getVisibility().getAddress(), Settings.AllowedFields.ADDRESS) && (hasOnlyOneAddress || isValid(person.getAddressStartDate(), person.getAddressEndDate()))) {
                    shouldShowView = true;
                    this.add1Layout.setVisibility(View.VISIBLE);
                    this.add1Border.setVisibility(View.VISIBLE);
                    this.add1Icon.setImageDrawable(getDrawableAndTint(R.drawable.ic_location_on_24dp));
                    // Street on the first line, then city, state and zip: "1 Main St" above "Town,
                    // ST 12345".
                    final String addressInfo = person.getAddress() + "\n" + person.getCity() + ", " + person.getState() + " " + person.getZipcode();
                    this.add1Text.setText(addressInfo);
                    this.add1Layout.setOnClickListener(onClickListener -> openMaps(addressInfo));
                    // With no label, a lone address gets the residential-and-mailing label and
                    // otherwise the label is hidden. A server label is capitalized word by word,
                    // so "home office" becomes "Home Office".
                    if (person.getAddressLabel().isEmpty()) {
                        if (hasOnlyOneAddress) {
                            this.add1Label.setVisibility(View.VISIBLE);
                            this.add1Label.setText(R.string.resi_and_mail_label);
                        } else {
                            this.add1Label.setVisibility(View.GONE);
                        }
                    } else {
                        this.add1Label.setVisibility(View.VISIBLE);
                        this.add1Label.setText(WordUtils.capitalize(person.getAddressLabel()));
                    }
                } else {
                    this.add1Layout.setVisibility(View.GONE);
                    this.add1Border.setVisibility(View.GONE);
                }

                // Load Address 2 data
                if (!TextUtils.isNullOrEmpty(person.getAddress2()) && canViewAndDirFieldAllowed(person.getVisibility().getAddress2(), Settings.AllowedFields.ADDRESS) && isValid(person.getAddress2StartDate(), person.getAddress2EndDate())) {
                    // The second address must always pass its own date window; the lone-address
                    // exception does not apply to it.
                    shouldShowView = true;
                    this.add2Layout.setVisibility(View.VISIBLE);
                    this.add2Border.setVisibility(View.VISIBLE);
                    this.add2Icon.setImageDrawable(getDrawableAndTint(R.drawable.ic_location_on_24dp));
                    final String addressInfo = person.getAddress2() + "\n" + person.getCity2() + ", " + person.getState2() + " " + person.getZipcode2();
                    this.add2Text.setText(addressInfo);
                    if (person.getAddress2Label().isEmpty()) {
                        this.add2Label.setVisibility(View.GONE);
                    } else {
                        this.add2Label.setVisibility(View.VISIBLE);
                        final String label = WordUtils.capitalize(person.getAddress2Label());
                        this.add2Label.setText(label);
                    }

                    this.add2Layout.setOnClickListener(onClickListener -> openMaps(addressInfo));
                } else {
                    this.add2Layout.setVisibility(View.GONE);
                    this.add2Border.setVisibility(View.GONE);
                }


                // The contact header and border follow whether any email, phone or address row is
                // visible.
                if (!shouldShowView) {
                    this.contactInfo.setVisibility(View.GONE);
                    this.contactInfoBorder.setVisibility(View.GONE);
                } else {
                    this.contactInfo.setVisibility(View.VISIBLE);
                    this.contactInfoBorder.setVisibility(View.VISIBLE);
                }
            }
        }
        // Reached for both null and non-null persons, after all views are filled.
        this.progressBar.setVisibility(View.GONE);
    }

    // Returns true when neither date is set, or when today lies between the start and end dates (given as MMdd).
    private boolean isValid(String startDate, String endDate) {
        // Null or single-character values count as missing. If one date is missing and the other
        // is set, the missing one fails to parse and the method returns false.
        if (startDate == null || startDate.length() == 1) {
            startDate = "";
        }
        if (endDate == null || endDate.length() == 1) {
            endDate = "";
        }
        if (startDate.isEmpty() && endDate.isEmpty()) {
            return true;
        }
        Date sdate = null, edate = null;
        boolean success = true;
        try {
            final String DATE_INPUT_FORMAT = "MMddyyyy";
            SimpleDateFormat curFmt = new SimpleDateFormat(DATE_INPUT_FORMAT, Locale.getDefault());
            // Dates are MMdd, padded and given the current year, so "0315" parses as March 15 of
            // this year.
            sdate = curFmt.parse(updateDateToAValidValue(startDate));
        } catch (Exception e) {
            success = false;
            Log.e("PeopleDetailsFragment", "Start date parse fail:" + e.getMessage());
        }
        // do end date
        try {
            final String DATE_INPUT_FORMAT = "MMddyyyy";
            SimpleDateFormat curFmt = new SimpleDateFormat(DATE_INPUT_FORMAT, Locale.getDefault());
            edate = curFmt.parse(updateDateToAValidValue(endDate));
        } catch (Exception e) {
            success = false;
            Log.e("PeopleDetailsFragment", "End date parse fail:" + e.getMessage());
        }
        // check that they are valid
        Date currentDate = new Date();
        // A start later than the end means the window wraps past December. Example: 1101 to 0228
        // accepts today when the start is on or before today, or today is on or before the end,
        // per the KitUtils helper.
        if (success && sdate.after(edate)) {
            // range spans the new year
            return com.norrevex.fmskit.utils.KitUtils.dateIsBeforeOrSameDayAsDate(sdate, currentDate)
                    || com.norrevex.fmskit.utils.KitUtils.dateIsBeforeOrSameDayAsDate(currentDate, edate);
        }
        if (success) {
            // A normal window needs both checks. Example: 0301 to 0531 accepts today only from
            // March 1 through May 31.
            success = com.norrevex.fmskit.utils.KitUtils.dateIsBeforeOrSameDayAsDate(sdate, currentDate);
        }
        if (success) {
            success = com.norrevex.fmskit.utils.KitUtils.dateIsBeforeOrSameDayAsDate(currentDate, edate);
        }
        return success;
    }

    private String updateDateToAValidValue(String dateToUpdate) {
        // Empty input is returned unchanged and later fails to parse.
        if (dateToUpdate.isEmpty()) {
            return dateToUpdate;
        } else {
            // A three-digit value gets a leading zero, so "315" becomes "0315". Other lengths are
            // not padded, and the four-digit current year is then appended.
            if (dateToUpdate.length() == 3) {
                dateToUpdate = "0" + dateToUpdate;
            }
            // the date comes as MMdd, append the current year
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy", Locale.getDefault());
            String value = sdf2.format(new Date());
            dateToUpdate += value;
        }
        return dateToUpdate;
    }

    // Whether the family member is one of the people in the current group, so the entry can be clickable.
    private boolean isFamilyMemberInGroup(GetPersonResult.FamilyMember familyMember) {
        // The int uid is widened to long so contains matches the Long entries; a boxed Integer
        // would never equal a Long.
        long family = (long) familyMember.getUid();
        return this.ids.contains(family);
    }

    /**
     * Opens up the phone call screen
     * @param number phone number to post to call
     */
    private void makePhoneCall(String number) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        Intent call = new Intent();
        call.setAction(Intent.ACTION_DIAL);
        call.setData(Uri.parse("tel: " + number));
        startActivity(call);
    }

    /**
     * Allows email from user to the email
     * @param email address to fill in to
     */
    private void sendEmail(String email) {
        // A chooser lists the apps that handle ACTION_SEND. If starting it throws, a short toast
        // is shown instead.
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {email});
            startActivity(Intent.createChooser(emailIntent, "Send Email"));
        } catch (Exception e) {
            Toast.makeText(getActivity(), "No email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * opens google maps to show the query for the location
     * @param query location to find in maps
     */
    private void openMaps(String query) {
        // A geo URI at 0,0 with a q parameter asks the maps app to search for the address text.
        // The intent is restricted to the Google Maps package.
        Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + query);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        startActivity(mapIntent);
    }

    /**
     * tint the icon view with the SRC_IN color from xml so the correct color is used
     * @param drawableId the drawable id to be tinted based on theme
     */
    private Drawable getDrawableAndTint(int drawableId) {
        // Returns null without a context or when the drawable cannot be loaded. Otherwise it tints
        // with the light or dark tint color by the configured theme style, and SRC_IN replaces the
        // icon's colors while keeping its shape.
        Drawable drawable = null;
        if (getContext() != null) {
            drawable = ContextCompat.getDrawable(getContext(), drawableId);
            if (drawable != null) {
                if (mConfigProvider.getConfigObject().getAppearance().getThemeStyle() == KitUtils.ViewStyle.Light) {
                    drawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.tintColorLight), PorterDuff.Mode.SRC_IN);
                } else {
                    drawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.tintColorDark), PorterDuff.Mode.SRC_IN);
                }
            }
        }
        return drawable;
    }

    /**
     * Returns true if this field can be viewed, taking permissions into account.
     *
     * @param bitmask     bitmask representing the visibility of this field.
     * @param privateFlag directory field that must be allowed when no shared group or greater permission exists
     * @return true if this field can be displayed
     */
    private boolean canViewAndDirFieldAllowed(int bitmask, Settings.AllowedFields privateFlag) {

        // A field shows only if its own bit allows it, and then if the viewer shares a group or
        // has greater permission, or the directory settings allow the field.
        return this.canView(bitmask) &&
                (visibility.hasSharedGroupOrGreaterPerm() || directoryFieldIsAllowed(privateFlag));
    }

    private boolean canView(int bitmask) {
        // Delegates to Visibility, so setupPerson must already have built it.
        return this.visibility.showField(bitmask);
    }

    /***
     * Returns true if this person's current field is allowed to be viewed based on the
     * directory settings.
     * @param allowedField field flag (from Settings class) that needs to be checked
     * @return true if the user is allowed to view this person's field
     */
    private boolean directoryFieldIsAllowed(Settings.AllowedFields allowedField) {
        // Reads settings, which setupPerson loads before any check so it is never null here.
        return this.settings.canViewDirectoryField(allowedField);
    }
}
