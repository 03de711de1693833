/*
 * Wires the app's startup and its form analytics. onCreate stores the instance, builds the
 * NetComponent, initializes the kits, opens the secured preference store and starts Firebase
 * analytics. A lifecycle callback points the shared SignInListenerImp at each GenesisBaseActivity
 * as it resumes, so kit sign-in prompts reach the screen in front. Passing this class to the FMS
 * kit as its EventFormListener routes form views and submissions back here, where they become
 * analytics events tagged with the form id. The static getters return null until onCreate has run.
 */
package com.norrevex.genesisapp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.norrevex.fmskit.FmsApplication;
import com.norrevex.fmskit.interfaces.EventFormListener;
import com.norrevex.fmskit.interfaces.KitSignInListener;
import com.norrevex.genesisapp.analytics.AnalyticsEvent;
import com.norrevex.genesisapp.analytics.MbaTypes;
import com.norrevex.genesisapp.analytics.MetaDataTypes;
import com.norrevex.genesisapp.analytics.NorreVexAnalytics;
import com.norrevex.genesisapp.di.components.DaggerNetComponent;
import com.norrevex.genesisapp.di.components.NetComponent;
import com.norrevex.genesisapp.di.modules.AppModule;
import com.norrevex.genesisapp.di.modules.NetModule;
import com.norrevex.genesisapp.helpers.SignInListenerImp;
import com.norrevex.genesisapp.shared.GenesisBaseActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import devliving.online.securedpreferencestore.DefaultRecoveryHandler;
import devliving.online.securedpreferencestore.SecuredPreferenceStore;
import mb.android.kits.analytics.MbAnalyticsApplication;
import mb.android.kits.analytics.network.MbPlatform;
import mb.android.kits.ministryid.MinistryIdApplication;
import mb.android.kits.sccrm.SimpleChurchApplication;

/**
 * The app's Application: builds the app's Dagger component and hands the application to the
 * SCCRM, MinistryId, analytics and FMS kits. Everything reached through getInstance() is set up
 * in onCreate, before any activity starts.
 */
public class GenesisAppApplication extends Application implements EventFormListener {

    /**
     * Assigned in onCreate; getInstance returns null to any caller that runs before the
     * Application is created.
     */
    private static GenesisAppApplication instance;

    // One listener for the FMS kit's sign-in callbacks; it answers for the activity last resumed.
    private static final SignInListenerImp signInListener = new SignInListenerImp();

    /**
     * Session id sent with every analytics event; a new one is drawn each time a church is loaded.
     */
    public String mbAnalyticsId = UUID.randomUUID().toString();

    /**
     * Built once in onCreate; getNetComponent returns null before that.
     */
    private NetComponent netComponent;

    private FirebaseAnalytics firebaseAnalytics;

    public static GenesisAppApplication getInstance() {
        return instance;
    }

    public static KitSignInListener getSignInListener() {
        return signInListener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the component and kits are set up, so code run during those steps that
        // calls getInstance gets this object rather than null.
        instance = this;

        netComponent = DaggerNetComponent.builder()
                .appModule(new AppModule(this))
                .netModule(new NetModule())
                .build();

        SimpleChurchApplication.INSTANCE.initWith(this);
        MinistryIdApplication.INSTANCE.initWith(this);
        MbAnalyticsApplication.INSTANCE.initWith(this, MbPlatform.MinistryOne);
        // The second argument registers this class as the kit's EventFormListener, which is how
        // formViewed and formSuccessfullySubmitted below are called.
        FmsApplication.INSTANCE.initWith(this, this);

        // The store Credentials keeps the staff preview's sign-in in.
        try {
            SecuredPreferenceStore.init(this, new DefaultRecoveryHandler());
        } catch (Exception e) {
            // A failure here is only printed; startup carries on without rethrowing.
            e.printStackTrace();
        }

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        NorreVexAnalytics.Companion.saveDeviceAnalytics(FirebaseInstanceId.getInstance());

        // The kit's sign-in listener acts through the activity in front.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Only GenesisBaseActivity subclasses are recorded; resuming any other activity
                // leaves the listener pointing at the last base activity that resumed.
                if (activity instanceof GenesisBaseActivity) {
                    signInListener.setWeakReference((GenesisBaseActivity) activity);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public NetComponent getNetComponent() {
        return netComponent;
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    // region EventFormListener: the FMS kit's form views and submissions go to analytics

    @Override
    public void formViewed(String formId, boolean isSpecialForm, boolean isFromListView, boolean isFromCalendar) {
        // The branches are checked in order, so a special form opened from the calendar logs
        // GIVING_SPECIAL_DETAIL, not CALENDAR_EVENT_FORM; a form that is neither special nor from
        // the calendar logs EVENT_DETAIL.
        MbaTypes.EventNames eventName;
        if (isSpecialForm) {
            eventName = MbaTypes.EventNames.GIVING_SPECIAL_DETAIL;
        } else if (isFromCalendar) {
            eventName = MbaTypes.EventNames.CALENDAR_EVENT_FORM;
        } else {
            eventName = MbaTypes.EventNames.EVENT_DETAIL;
        }
        AnalyticsEvent.INSTANCE.logWithMetaData(MbaTypes.EventType.PAGE_VIEW, eventName, formMetaData(formId));
    }

    @Override
    public void formSuccessfullySubmitted(String formId, boolean isContactForm, boolean isFromListView, boolean isFromCalendar) {
        // Contact wins over calendar: isContactForm true with isFromCalendar true logs
        // CONTACT_FORM. The event name is always SUBMIT; only the event type varies.
        MbaTypes.EventType eventType;
        if (isContactForm) {
            eventType = MbaTypes.EventType.CONTACT_FORM;
        } else if (isFromCalendar) {
            eventType = MbaTypes.EventType.CALENDAR_FORM;
        } else {
            eventType = MbaTypes.EventType.EVENT_FORM;
        }
        AnalyticsEvent.INSTANCE.logWithMetaData(eventType, MbaTypes.EventNames.SUBMIT, formMetaData(formId));
    }

    /**
     * Returns a new map on each call. A null formId gives an empty map, so the event is still
     * logged, just without FORM_ID.
     */
    private static Map<MetaDataTypes, String> formMetaData(String formId) {
        Map<MetaDataTypes, String> metaData = new HashMap<>();
        if (formId != null) {
            metaData.put(MetaDataTypes.FORM_ID, formId);
        }
        return metaData;
    }

    // endregion
}
