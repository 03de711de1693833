/*
 * Shared keys and numbers for the app, added on top of the kit's Constants class it extends, so
 * callers reach both sets through this one name. The values fall into groups: preference names,
 * package-qualified argument keys, capitalized key strings, spaced display labels and a few menu
 * numbers. Most fields are public static but not final, so any code can reassign them at run time,
 * and every later reader sees the new value. The final String fields are compile-time constants
 * that Java copies into each class using them, so changing one takes effect there only after that
 * class is recompiled.
 */
package com.norrevex.genesisapp.helpers;

public class Constants extends com.norrevex.fmskit.utils.Constants {
    public final static String appConfigObjectSharedPrefsName = "AppConfigObject";
    public final static String appMenuObjectSharedPrefsName = "AppMenuObject";
    public final static String appModuleObjectSharedPrefsName = "AppModuleObject";
    public static String bundledAppConfigFileName = "appconfig.json";
    /**
     * Argument keys carry the full package path as a prefix, which keeps them distinct from any
     * shorter key string.
     */
    public static String argTitle = "com.norrevex.genesisapp.helpers.argTitle";
    public static String argAppConfig = "com.norrevex.genesisapp.helpers.argAppConfig";
    public static String argAppConfigUpdated = "com.norrevex.genesisapp.helpers.argAppConfigUpdated";
    public static String argCurrentModuleConfig = "com.norrevex.genesisapp.helpers.argCurrentModuleConfig";
    public static String argPaymentMethod = "com.norrevex.genesisapp.helpers.argPaymentMethod";
    public static String argPaymentMethodType = "com.norrevex.genesisapp.helpers.argPaymentMethodType";
    public static String argIsSignUpView = "com.norrevex.genesisapp.helpers.argIsSignUpView";
    public static String newConfigAvailableNotification = "com.norrevex.genesisapp.helpers.newConfigAvailableNotification";
    public static String argCurrentMenuConfig = "com.norrevex.genesisapp.helpers.argCurrentMenuConfig";
    public static String argMediaType = "com.norrevex.genesisapp.helpers.argMediaType";
    public static String argGiftsHistory = "com.norrevex.genesisapp.helpers.argGiftsHistory";
    public static String argMediaItemURL = "com.norrevex.genesisapp.helpers.argMediaItemURL";
    public static String argTappedItem = "com.norrevex.genesisapp.helpers.argTappedItem";
    public static String argFeaturedItem = "com.norrevex.genesisapp.helpers.argFeaturedItem";
    /**
     * The field name lacks the arg prefix, but the value uses the same package-path form as the
     * argument keys.
     */
    public static String previewCodeParam = "com.norrevex.genesisapp.helpers.previewCode";
    public static String argExitPreviewMode = "com.norrevex.genesisapp.helpers.argExitPreviewMode";
    public final static String MBP_PREF_SEED = "PREF_SEED_PLACEHOLDER";
    /**
     * The value ends in .jpg.
     */
    public final static String CHURCH_LOGO_PNG = "ChurchLogo.jpg";
    public final static String MESSAGE_ID_ARG = "MESSAGE_ID_ARG";
    public static int FEATURE_DIRECTORY_ID = 9;
    public static String appParam = "App";
    public static String previewModeStartTimeParam = "com.norrevex.genesisapp.helpers.previewModeStartTimeParam";
    public static String previewModeEndTimeParam = "com.norrevex.genesisapp.helpers.previewModeEndTimeParam";
    public static String previewModeStartTimeStringParam = "com.norrevex.genesisapp.helpers.previewModeStartTimeStringParam";
    public static String genesisOrganizationIDParam = "GenesisOrganizationID";
    public static String genesisAdminFMSClientIDParam = "GenesisAdminFMSClientID";
    public static String genesisAdminFMSUserIDParam = "GenesisAdminFMSUserID";
    public static String organizationNameParam = "OrganizationName";
    public static String organizationIDParam = "OrganizationID";
    public static String resellerIdParam = "ResellerId";
    public static String resellerNameParam = "ResellerName";
    public static String organizationChurchLogoParam = "ChurchLogo";
    public static String organizationChurchLogoImagePathParam = "ImagePath";
    public static String ORGANIZATION_SHARED_PREFS_NAME= "organizationObject";
    public static String assetsVersionParam = "Assets-Version";
    public static String supportURLParam = "SupportURL";
    public static String appearanceParam = "Appearance";
    public static String configCodeParam = "ConfigCode";
    public static String versionParam = "Version";
    public static String versionIdParam = "VersionId";
    public static String genesisBaseURLParam = "GenesisBaseURL";
    public static String marketingURLParam = "MarketingURL";
    /**
     * Differs from genesisOrganizationIDParam only in the case of its first letter. String.equals
     * is case-sensitive, so the two are different keys.
     */
    public static String genesisOrganizationIDParamCamelCase = "genesisOrganizationID";
    /**
     * These values contain spaces and title case, so they match only text written exactly that
     * way: "My Events" matches, "MyEvents" does not.
     */
    public static String upcomingEventsParam = "Upcoming";
    public static String myEventsParam = "My Events";
    public static String specialDonationsParam = "Special Donations";
    public static String prayerParam = "Prayers";
    public static String prayerRequestParam = "Prayer Request";
    public static String contactUsParam = "Contact Us";
    public static String givingParam = "Giving";
    public static String historyParam = "History";
    public static String giveNowParam = "Give Now";
    /**
     * A format pattern, not a finished key: String.format with the user id 42 gives the same
     * prefix ending in User_42, so each user id yields its own name.
     */
    public static String loggedInUserPrefsId = "com.norrevex.genesisapp.helpers.User_%d";
    public static String userPrefsId = "com.norrevex.genesisapp.helpers.DemoPreferences";
    public static String sessionTokenNeedsRefreshParam = "sessionTokenNeedsRefresh";
    public static String sessionTokenExpirationTimeParam = "sessionTokenExpirationTime";
    public static String configDownloadTimeParam = "configDownloadTime";
    public static String modulesParam = "Modules";
    public static String moduleTypeParam = "ModuleType";
    public static String tabsParam = "Tabs";
    public static String formsParam = "Forms";
    public static String enabledParam = "Enabled";
    public static String itemsParam = "Items";
    public static String typeParam = "Type";
    public static String thumbnailImageParam = "ThumbnailImage";
    public static String bannerImageParam = "BannerImage";
    public static String titleParam = "Title";
    public static String dateParam = "Date";
    public static String descriptionParam = "Description";
    public static String urlParam = "URL";
    public static String guidParam = "Guid";
    public static String idAllCapsParam = "ID";
    public static String idCapitalizedParam = "Id";
    public static String nameCapitalizedParam = "Name";
    /**
     * The value is "$id" with a leading dollar sign, a different string from "ID" and "Id" above.
     */
    public static String idLowercaseParam = "$id";
    public static String displayOrderParam = "DisplayOrder";
    public static String channelsParam = "Channels";
    public static String showSpecialDonationsTabParam = "ShowSpecialDonationsTab";
    public static String specialDonationCategoryIdParam = "SpecialDonationCategoryId";
    public static String showUpcomingEventsParam = "ShowUpcomingEvents";
    public static String showFeaturedParam = "ShowFeatured";
    public static String showFeaturedSermonParam = "ShowFeaturedSermon";
    public static String showFeaturedEventParam = "ShowFeaturedEvent";
    public static String feedURLParam = "FeedURL";
    public static String layoutTypeParam = "LayoutType";
    public static String headerParam = "Header";
    public static String subheaderParam = "Subheader";
    public static String startPreviewModeParam = "startPreviewMode";
    public static String youtubeUrlComponentParam = "youtubeUrlComponentParam";
    public static String isYoutubeEmbedUrlParam = "isYoutubeEmbedUrl";
    public static String splashScreenURLParam = "splashScreenURLParam";
    public static String changesParam = "Changes";
    public static String mediaTypeParam = "MediaType";
    public static String featuredTypeParam = "FeaturedType";
    public static String featuredIdParam = "FeaturedId";
    public static String sourceParam = "Source";
    public static String projectIdParam = "ProjectId";
    public static String featuredDataParam = "featuredDataParam";
    public static String override = "override";
    public static String speakerParam = "Speaker";
    public static String sectionParam = "Section";
    public static String colorSchemeParam = "ColorScheme";
    public static String actionParam = "Action";
    public static String accentParam = "Accent";
    public static String primaryParam = "Primary";
    public static String secondaryParam = "Secondary";
    public static String textColorParam = "TextColor";
    public static String secondaryTextParam = "SecondaryText";
    public static String primaryTextParam = "PrimaryText";
    /**
     * Several FEATURE_ values repeat earlier ones: FEATURE_TITLE equals titleParam,
     * FEATURE_DISPLAY_ORDER equals displayOrderParam, FEATURE_ID equals idCapitalizedParam and
     * FEATURE_MODULE_TYPE equals moduleTypeParam. They are separate fields, so reassigning one
     * leaves the other unchanged.
     */
    public static String FEATURES_PARAMS = "Features";
    public static String FEATURE_TITLE = "Title";
    public static String FEATURE_DISPLAY_ORDER = "DisplayOrder";
    public static String FEATURE_ID = "Id";
    public static String FEATURE_STREAMING_ID = "StreamingId";
    public static String FEATURE_STREAMING_NAME = "StreamingName";
    public static String FEATURE_MODULE_TYPE = "ModuleType";
    /**
     * LAST_TAB_MENU_ITEM_POSITION is the zero-based index of the last slot in a menu of
     * MAX_SIZE_TAB_MENU items, 5 − 1 = 4. Changing one without the other breaks that relation.
     */
    public static int MAX_SIZE_TAB_MENU = 5;
    public static int LAST_TAB_MENU_ITEM_POSITION = 4;
    public static String themeParam = "Theme";
    public static String contactParam = "Contact";
    public static String styleParam = "Style";
    public static String featuredEventTypeParam = "FeaturedEventType";
    public static String featuredFormIdParam = "FeaturedFormId";
    public static String menuStyleParam = "MenuStyle";
    public static String formIdParam = "FormId";
    public static String formCategoryIdParam = "FormCategoryId";
    public static final String MINISTRY_ONE_LOGO_PATH = "/MinistryOneLogo";
    /**
     * These three are final, and their package path ends in sccrm rather than helpers, unlike the
     * other argument keys.
     */
    public static final String argCheckinFamilyMember = "com.norrevex.genesisapp.sccrm.CheckinFamilyMember";
    public static final String argStation = "com.norrevex.genesisapp.sccrm.Station";
    public static final String argStationSingleOnlyAvailable = "com.norrevex.genesisapp.sccrm.SingleStationOnlyAvailable";
    public static String STREAMING_PLAYING_SWIPE_NOTIFICAITON = "com.norrevex.genesisapp.streamingNotification";
    /**
     * Lower camel case "displayName", unlike the capitalized "Name" key above.
     */
    public static String paymentDisplayNameParam = "displayName";
}
