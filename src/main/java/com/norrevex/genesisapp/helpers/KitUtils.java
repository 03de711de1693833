/*
 * Static helpers for the branded app, built on the fmskit KitUtils base class. They keep two kinds
 * of SharedPreferences state. One is a file per user id, named from Constants.loggedInUserPrefsId,
 * which holds a session expiration time that is written as one hour ahead and read back as one
 * hour in the past when absent. The other is a shared messages file holding the push token, its
 * registered flag, an unread flag and a "since" timestamp that getSinceTime seeds through
 * saveSinceTime on first use. The rest formats dates, styles views, and defines enums that turn
 * config names or ints into constants, falling back to a default when nothing matches.
 */
package com.norrevex.genesisapp.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.norrevex.fmskit.models.AppearanceObject;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.messages.MessageConstants;
import com.norrevex.genesisapp.models.AppConfigObjectV2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Inheriting from the fmskit KitUtils means that class's static helpers can also be reached
 * through this class name.
 */
public class KitUtils extends com.norrevex.fmskit.utils.KitUtils {
    public static boolean isBrandedApp() { return true; }

    /**
     * Locale.US keeps the id's digits ASCII whatever the device locale. The set, get and remove
     * methods below all pass a user id here, so each user id maps to exactly one preferences file.
     */
    static String loggedInUserPrefsId(long appId) { return String.format(Locale.US, Constants.loggedInUserPrefsId, appId); }

    public static File imageDirectory(Context context) {
        String cacheDirectory = context.getExternalCacheDir().toString();
        // This only builds the File path under the external cache directory; nothing here creates
        // the directory, so it may not exist yet.
        return new File(cacheDirectory + "/MinistryOneLogo");
    }

    public static String fmsScheme(Context context) { return context.getString(R.string.com_fms_scheme_branded); }

    /**
     * Returns a color resource id, not a color value; the caller still has to resolve it.
     */
    public static int getBackgroundColorNotification(Context context, AppConfigObjectV2 appConfig) {
        ViewStyle appearance = appConfig.getAppearance().getThemeStyle();
        // The flag is true only for ViewStyle.Light, so Light selects the light heads-up
        // background and any other style selects the dark one.
        boolean isDarkTheme = appearance == ViewStyle.Light;
        return isDarkTheme ? R.color.backgroundColorLightHeadsUpNotification : R.color.backgroundColorDarkHeadsUpNotification;
    }


    /**
     * Input is read as UTC in the form yyyy-MM-dd'T'HH:mm:ss and shown in the device time zone.
     * Any suffix after the seconds, such as milliseconds, is ignored because parse(String) does
     * not need to consume the whole string.
     */
    public static String prettifyDate(String sourceStr) {
        SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sourceFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // If parsing fails this starting value of "now" is kept, so an unparsable string is shown
        // as the current time of day.
        Date userdate = new Date();
        TimeZone tz = Calendar.getInstance().getTimeZone();
        try {
            userdate = sourceFormat.parse(sourceStr);
        } catch (ParseException e) {
            Log.e("DateFormat", "formattedDate: Caught Error Parsing Date", e);
        }

        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd");
        dateFormatter.setTimeZone(tz);
        // isToday compares against the current calendar day in the device's default time zone. A
        // today value gives a clock time like "9:05 PM" in the default locale; anything else gives
        // a US-English month, day and year.
        if (DateUtils.isToday(userdate.getTime())) {
            SimpleDateFormat newFormat = new SimpleDateFormat("h:mm a");
            newFormat.setTimeZone(tz);
            return newFormat.format(userdate);
        } else {
            SimpleDateFormat newFormat = new SimpleDateFormat("MMM d, yyyy", Locale.US);
            newFormat.setTimeZone(tz);
            return newFormat.format(userdate);
        }
    }

    /**
     * Only the style flags of the loaded font (normal, bold, italic) are applied over [start,
     * end); the typeface's family is not set on the text. start and end must lie within text, or
     * setSpan throws.
     */
    public static SpannableString setCustomFontTypeSpan(Context context, String text, int start, int end, int fontId) {
        SpannableString spannableString = new SpannableString(text);
        Typeface typeface = ResourcesCompat.getFont(context, fontId);
        spannableString.setSpan(new StyleSpan(typeface.getStyle()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Returns a BitmapDrawable's own backing bitmap without copying it. Any other drawable is
     * rendered into a new ARGB_8888 bitmap at its intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Logging.log("Called: drawableToBitmap");
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();

        // Drawables with no intrinsic size report -1 (a ColorDrawable, for example), so each
        // missing dimension falls back to 96 px. A ColorDrawable therefore becomes a 96x96 bitmap
        // of about 36 KB.
        drawableWidth = drawableWidth > 0 ? drawableWidth : 96;

        drawableHeight = drawableHeight > 0 ? drawableHeight : 96;

        Bitmap bitmap = Bitmap.createBitmap(drawableWidth, drawableHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw() paints within the drawable's bounds, so they must be set to the full canvas first
        // or the drawable may paint into an empty or stale area.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Each call moves the expiry to one hour from now. commit() writes synchronously, so the value
     * is already persisted when this returns.
     */
    public static void setExpirationTimeInUserPrefs(long userId, Context context) {
        SharedPreferences pref = context.getSharedPreferences(loggedInUserPrefsId(userId), 0);
        SharedPreferences.Editor editor = pref.edit();
        // The full name is needed because android.text.format.DateUtils is already imported for
        // isToday.
        Date newExpDate = org.apache.commons.lang3.time.DateUtils.addHours(new Date(), 1);
        editor.putLong(Constants.sessionTokenExpirationTimeParam, newExpDate.getTime());
        editor.commit();
    }

    /**
     * The regex deletes every character that is not at the start of a word (\B.) and every
     * non-letter (\P{L}). For example, "John Smith" keeps J and S to give "JS", and "2nd Street"
     * loses the 2 as a non-letter and the n as mid-word, giving "S". length must not be negative,
     * or substring throws.
     */
    public static String getAcronym(String name, int length) {
        final String acronym = name != null ? name.replaceAll("\\B.|\\P{L}", "").toUpperCase() : "";
        return acronym.length() > length ? acronym.substring(0, length) : acronym;
    }

    /**
     * When no expiry was ever stored, this returns a time one hour in the past. A missing entry
     * then compares against the current time the same way as one that ran out an hour ago.
     */
    public static long getExpirationTimeFromUserPrefs(long userId, Context context) {
        SharedPreferences pref = context.getSharedPreferences(loggedInUserPrefsId(userId), 0);
        return pref.getLong(Constants.sessionTokenExpirationTimeParam, org.apache.commons.lang3.time.DateUtils.addHours(new Date(), -1).getTime());
    }

    public static void removeUserDataFromPrefs(long userId, Context context) {
        // clear() removes every key in this user's file, including the expiration. apply() updates
        // memory at once and writes to disk in the background.
        context.getSharedPreferences(loggedInUserPrefsId(userId), Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * Returns null rather than throwing when the asset cannot be opened or read, so callers must
     * check for null.
     */
    public static String readJSONFileFromAsset(String filepath, Context context) {

        String json = null;
        try {
            InputStream is = context.getAssets().open(filepath);

            // The buffer is sized from available() and filled by a single read, and the bytes are
            // then decoded as UTF-8.
            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    /**
     * This replaces the view's whole background with a new rectangle. The radius is in pixels, and
     * fillColor and strokeColor are color values, not resource ids.
     */
    public static void setRoundedDrawable(View view, float radius, int fillColor, int strokeColor, Context context) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColor(fillColor);
        // A strokeColor of 0 (fully transparent) means no border; any other value draws a 2 px
        // stroke.
        if (strokeColor != 0) {
            gradientDrawable.setStroke(2, strokeColor);
        }
        view.setBackground(gradientDrawable);
    }

    public static int getContrastBackground(AppearanceObject appearanceObject) {
        // Only the exact FMSKitThemeLight style id selects the light contrast color; every other
        // theme id gets the dark one. The result is a color resource id.
        return appearanceObject.getThemeId() == R.style.FMSKitThemeLight ? R.color.colorContrastBackgroundLight : R.color.colorContrastBackgroundDark;
    }

    public static void setEditTextStyle(EditText editText, int textColor, int tintColor, int highlightColor) {
        ColorStateList color = ColorStateList.valueOf(tintColor);
        // tintColor drives both the underline tint and the hint text color.
        editText.setBackgroundTintList(color);
        editText.setHintTextColor(color);
        editText.setHighlightColor(highlightColor);
        editText.setTextColor(textColor);
    }

    /**
     * Sets the label color of a TextInputLayout by writing its private mFocusedTextColor field
     * through reflection. If the field or method is not found, the exception is printed and the
     * layout is left as it was.
     */
    public static void setInputTextLayoutFocusedColor(int focusedColor, TextInputLayout inputLayout) {
        try {
            // A single empty state set matches every view state, so focusedColor applies
            // regardless of state.
            int[][] states = new int[][]{new int[]{}};
            int[] colors = new int[]{focusedColor};
            ColorStateList myList = new ColorStateList(states, colors);

            Field fFocusedTextColor = TextInputLayout.class.getDeclaredField("mFocusedTextColor");
            fFocusedTextColor.setAccessible(true);
            fFocusedTextColor.set(inputLayout, myList);

            Method mUpdateLabelState = inputLayout.getClass().getDeclaredMethod("updateLabelState", boolean.class);
            mUpdateLabelState.setAccessible(true);
            // The label is redrawn only after the field is replaced, so the new color shows
            // without waiting for the next focus change.
            mUpdateLabelState.invoke(inputLayout, true);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }

    /**
     * The same reflective path as setInputTextLayoutFocusedColor, but it writes the private
     * mDefaultTextColor field and then redraws the label.
     */
    public static void setInputTextLayoutDefaultColor(int defaultColor, TextInputLayout inputLayout) {
        try {
            int[][] states = new int[][]{new int[]{}};
            int[] colors = new int[]{defaultColor};
            ColorStateList myList = new ColorStateList(states, colors);

            Field fDefaultTextColor = TextInputLayout.class.getDeclaredField("mDefaultTextColor");
            fDefaultTextColor.setAccessible(true);
            fDefaultTextColor.set(inputLayout, myList);

            Method mUpdateLabelState = inputLayout.getClass().getDeclaredMethod("updateLabelState", boolean.class);
            mUpdateLabelState.setAccessible(true);
            mUpdateLabelState.invoke(inputLayout, true);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }

    /**
     * Produces an English weekday, two-digit day, month abbreviation, year and 24-hour time in
     * GMT, with no zone suffix appended. The long is boxed and passed to format(Object), which
     * DateFormat accepts as a Number of epoch milliseconds.
     */
    public static String getGMTDate(long millisUtc) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(millisUtc);
    }

    /**
     * Formats UTC with milliseconds and no zone designator. getSinceTime uses this form for the
     * stored since timestamp.
     */
    public static String getEndPointUTCDate(long millisUtc) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'SSS", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

       return dateFormat.format(millisUtc);
    }

    /**
     * Returns "" both when the token is flagged as registered and when no token was ever stored,
     * so an empty result cannot tell these two cases apart.
     */
    public static String getUnregisteredFCMToken(Context mContext) {

        SharedPreferences pref = mContext.getSharedPreferences(MessageConstants.SHARED_PREFERENCE_FILE_MESSAGES, Context.MODE_PRIVATE);

        boolean tokenSaved = pref.getBoolean(MessageConstants.TOKEN_REGISTERED, false);
        if (!tokenSaved) {
            String token = pref.getString(MessageConstants.PREF_FIREBASE_USER_TOKEN, "");
            return token;
        }
        // Token is already registered
        return "";
    }

    /**
     * Returns the stored token whether or not it is registered, or "" if none was saved.
     */
    public static String getFCMToken(Context mContext) {

        SharedPreferences pref = mContext.getSharedPreferences(MessageConstants.SHARED_PREFERENCE_FILE_MESSAGES, Context.MODE_PRIVATE);
        String token = pref.getString(MessageConstants.PREF_FIREBASE_USER_TOKEN, "");
        return token;

    }

    /**
     * apply() writes asynchronously, but a getSinceTime in the same process sees the new value
     * immediately.
     */
    public static void saveSinceTime(Context mContext, String timestamp) {
        SharedPreferences pref = mContext.getSharedPreferences(MessageConstants.SHARED_PREFERENCE_FILE_MESSAGES, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();

        editor.putString(MessageConstants.INTITIAL_MESSAGES_SINCE_TIME, timestamp);

        editor.apply();
    }

    /**
     * contains() is checked rather than relying on a default, so the first call persists its seed
     * value. Later calls return the stored value unchanged until saveSinceTime overwrites it.
     */
    public static String getSinceTime(Context mContext) {
        SharedPreferences pref = mContext.getSharedPreferences(MessageConstants.SHARED_PREFERENCE_FILE_MESSAGES, Context.MODE_PRIVATE);

        if (pref.contains(MessageConstants.INTITIAL_MESSAGES_SINCE_TIME)) {
            return pref.getString(MessageConstants.INTITIAL_MESSAGES_SINCE_TIME, "0");
        } else {
            // Backfill only 30 days at most
            String timestamp = getEndPointUTCDate(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30));
            // Persisting the seed means later calls return this same starting point instead of a
            // new thirty-day window each time.
            saveSinceTime(mContext, timestamp);
            return timestamp;
        }

    }

    /**
     * Only getUnregisteredFCMToken reads this flag: true makes it return "", and false lets the
     * stored token through.
     */
    public static void registeredFCM(Context mContext, boolean isRegistered) {
        SharedPreferences pref = mContext.getSharedPreferences(MessageConstants.SHARED_PREFERENCE_FILE_MESSAGES, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();

        editor.putBoolean(MessageConstants.TOKEN_REGISTERED, isRegistered);

        editor.apply();
    }

    /**
     * Written to the messages file and read back by hasUnreadMessages, which returns false when
     * the flag was never set.
     */
    public static void setUnreadMessagesBadge(Context mContext, boolean unread) {
        SharedPreferences pref = mContext.getSharedPreferences(MessageConstants.SHARED_PREFERENCE_FILE_MESSAGES, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();

        editor.putBoolean(MessageConstants.PREF_MESSAGES_UNREAD, unread);

        editor.apply();
    }

    public static boolean hasUnreadMessages(Context mContext) {
        SharedPreferences pref = mContext.getSharedPreferences(MessageConstants.SHARED_PREFERENCE_FILE_MESSAGES, Context.MODE_PRIVATE);
        boolean unread = pref.getBoolean(MessageConstants.PREF_MESSAGES_UNREAD, false);
        return unread;
    }

    /**
     * Maps null to "" and returns any other string, including an empty one, unchanged.
     */
    public static String getStringOrEmptyString(String value) {
        return value == null ? "" : value;
    }

    /**
     * Each constant pairs a config name with an int code. equalsIgnoreCase(null) is false, so a
     * null, empty or unknown name falls back to Demo, as does an unknown code.
     */
    public enum UserMode {
        Demo("demo", 1),
        Branded("branded", 2);

        String mName;
        int mValue;

        UserMode(String name, int value) {
            this.mName = name;
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }

        public String getmName() {
            return mName;
        }

        public static UserMode fromName(String name) {
            for (UserMode type : values()) {
                if (type.mName.equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return Demo;
        }

        public static UserMode fromValue(int value) {
            for (UserMode type : values()) {
                if (type.mValue == value) {
                    return type;
                }
            }
            return Demo;
        }
    }

    /**
     * Names match case-insensitively, so "dark" gives Dark. Anything unrecognised, including null,
     * falls back to Light, which getBackgroundColorNotification then maps to the light background.
     */
    public enum ViewStyle {
        Light("Light", 1),
        Dark("Dark", 2);

        String mName;
        int mValue;

        ViewStyle(String name, int value) {
            this.mName = name;
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }

        public String getmName() {
            return mName;
        }

        public static ViewStyle fromName(String name) {
            for (ViewStyle type : values()) {
                if (type.mName.equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return Light;
        }

        public static ViewStyle fromValue(int value) {
            for (ViewStyle type : values()) {
                if (type.mValue == value) {
                    return type;
                }
            }
            return Light;
        }
    }

    /**
     * The lookups fall back to Default for unknown or null names and for codes outside 1 to 3.
     */
    public enum Theme {
        Default("default", 1),
        Aero("aero", 2),
        Material("material", 3);

        String mName;
        int mValue;

        Theme(String name, int value) {
            this.mName = name;
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }

        public String getmName() {
            return mName;
        }

        public static Theme fromName(String name) {
            for (Theme type : values()) {
                if (type.mName.equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return Default;
        }

        public static Theme fromValue(int value) {
            for (Theme type : values()) {
                if (type.mValue == value) {
                    return type;
                }
            }
            return Default;
        }
    }

    /**
     * The int here is the column count, so fromValue matches by columns: 2 gives Grid, while 3 or
     * 0 gives List.
     */
    public enum ViewLayoutType {
        List("list", 1),
        Grid("grid", 2);

        String mName;
        int mColumnCount;

        ViewLayoutType(String name, int count) {
            this.mName = name;
            this.mColumnCount = count;
        }

        public int getColumnCount() {
            return mColumnCount;
        }

        public String getmName() {
            return mName;
        }

        public static ViewLayoutType fromName(String name) {
            for (ViewLayoutType type : values()) {
                if (type.mName.equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return List;
        }

        public static ViewLayoutType fromValue(int value) {
            for (ViewLayoutType type : values()) {
                if (type.mColumnCount == value) {
                    return type;
                }
            }
            return List;
        }
    }

    /**
     * A null or unknown name, or any code other than 1 or 2, falls back to Latest.
     */
    public enum FeaturedType {
        Latest("latest", 1),
        Featured("featured", 2);

        String mName;
        int mValue;

        FeaturedType(String name, int value) {
            this.mName = name;
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }

        public String getmName() {
            return mName;
        }

        public static FeaturedType fromName(String name) {
            for (FeaturedType type : values()) {
                if (type.mName.equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return Latest;
        }

        public static FeaturedType fromValue(int value) {
            for (FeaturedType type : values()) {
                if (type.mValue == value) {
                    return type;
                }
            }
            return Latest;
        }

    }

    /**
     * fromName checks whether the lowercased input contains each name in declaration order.
     * "Video/MP4" becomes "video/mp4" and gives Video, and "text/html; charset=utf-8" gives HTML.
     * The name must not be null, because toLowerCase is called on it.
     */
    public enum MediaContentType {
        /**
         * The uppercase U means this name can never occur in lowercased input, so Unknown is only
         * reached as the fallback.
         */
        Unknown("Unknown", 0),
        Video("video/", 2),
        Audio("audio/", 3),
        HTML("text/html", 0);

        String mName;
        int mValue;

        MediaContentType(String name, int value) {
            this.mName = name;
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }

        public String getmName() {
            return mName;
        }

        public static MediaContentType fromName(String name) {
            for (MediaContentType type : values()) {
                if (name.toLowerCase().contains(type.mName)) {
                    return type;
                }
            }
            return Unknown;
        }

        /**
         * Unknown and HTML share the code 0, and Unknown is declared first, so fromValue(0)
         * returns Unknown and HTML cannot be reached by code.
         */
        public static MediaContentType fromValue(int value) {
            for (MediaContentType type : values()) {
                if (type.mValue == value) {
                    return type;
                }
            }
            return Unknown;
        }
    }

    /**
     * Chooses a player by a case-sensitive substring of the URL, checked as Vimeo, then Youtube,
     * then InApp. A URL without the exact text "youtube.com", such as a shortened form, falls
     * through to InApp. The argument must not be null.
     */
    public enum VideoPlayerType {
        Vimeo("vimeo.com"),
        Youtube("youtube.com"),
        InApp("podcast");

        String mName;

        VideoPlayerType(String name) {
            this.mName = name;
        }

        public String getName() {
            return mName;
        }

        public static VideoPlayerType fromUrl(String name) {
            for (VideoPlayerType type : values()) {
                if (name.contains(type.mName)) {
                    return type;
                }
            }
            return InApp;
        }
    }

    /**
     * An exact name match, ignoring case, or an exact code match is required; anything else gives
     * Unknown.
     */
    public enum MediaType {
        Unknown("Unknown", 0),
        YouTube("YouTube", 1),
        Vimeo("Vimeo", 2),
        RSSPodcast("RSSPodcast", 3),
        Clover("Clover", 4);

        String mName;
        int mValue;

        MediaType(String name, int value) {
            this.mName = name;
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }

        public String getmName() {
            return mName;
        }

        public static MediaType fromName(String name) {
            for (MediaType type : values()) {
                if (type.mName.equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return Unknown;
        }

        public static MediaType fromValue(int value) {
            for (MediaType type : values()) {
                if (type.mValue == value) {
                    return type;
                }
            }
            return Unknown;
        }
    }

    /**
     * The Profile, Messages and Checkin codes are read from AppConfigObjectV2's companion when the
     * enum initialises; the others are literals. If codes were duplicated, fromValue would return
     * the first one declared.
     */
    public enum MenuSubType {
        Discover("Discover", 1, R.drawable.ic_menu_discover, R.drawable.ic_menu_discover),
        Sermons("Sermons", 2, R.drawable.ic_menu_sermons, R.drawable.ic_menu_sermons),
        Giving("Giving", 3, R.drawable.ic_menu_giving, R.drawable.ic_menu_giving),
        Events("Events", 4, R.drawable.ic_menu_events, R.drawable.ic_menu_events),
        Contact("Contact", 5, R.drawable.ic_menu_contact, R.drawable.ic_menu_contact),
        Profile("Profile", AppConfigObjectV2.Companion.getPROFILE_SUBTYPE(), R.drawable.ic_menu_profile, R.drawable.ic_menu_profile),
        Messages("Messages", AppConfigObjectV2.Companion.getMESSAGES_SUBTYPE(), R.drawable.ic_message_icon, R.drawable.ic_message_icon),
        /**
         * The name carries a hyphen, so fromName("checkin") does not match and returns Discover,
         * while "check-in" does match.
         */
        Checkin("Check-in", AppConfigObjectV2.Companion.getCHECKIN_SUBTYPE(), R.drawable.ic_menu_checkin, R.drawable.ic_menu_checkin),
        People("People", 9, R.drawable.ic_person_24dp, R.drawable.ic_person_24dp),
        Calendar("Calendar", 10, R.drawable.ic_menu_calendar, R.drawable.ic_menu_calendar);

        String mName;
        int mValue;
        int mDrawableId;
        int mSelectedDrawableId;

        MenuSubType(String name, int value, int drawable, int drawableId) {
            this.mName = name;
            this.mValue = value;
            this.mDrawableId = drawable;
            this.mSelectedDrawableId = drawableId;
        }

        public int getmValue() {
            return mValue;
        }

        public int getDrawableId() {
            return mDrawableId;
        }

        public int getSelectedDrawableId() {
            return mSelectedDrawableId;
        }

        public String getName() {
            return mName;
        }

        public static MenuSubType fromName(String name) {
            for (MenuSubType type : values()) {
                if (type.mName.equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return Discover;
        }



        public static MenuSubType fromValue(int value) {
            for (MenuSubType type : values()) {
                if (type.mValue == value) {
                    return type;
                }
            }
            return Discover;
        }

        /**
         * True when any constant has this code, so an unmatched code can be told apart from
         * fromValue's Discover fallback.
         */
        public static boolean isValidModuleType(int value) {
            MenuSubType[] menuSubTypes = MenuSubType.values();
            for (MenuSubType menuSubType : menuSubTypes) {
                if (menuSubType.mValue == value)
                    return true;
            }
            return false;
        }

        /**
         * Despite its name, this returns the largest code among all constants, including the three
         * read from the companion, rather than a count of constants.
         */
        public static int getMaxSize() {
            MenuSubType[] menuSubTypes = MenuSubType.values();
            int max = 0;
            for (MenuSubType menuSubType : menuSubTypes) {
                if (max < menuSubType.getmValue()) {
                    max = menuSubType.getmValue();
                }
            }
            return max;
        }

    }

    /**
     * A null or unknown name, or a code outside 1 to 3, falls back to Tabs.
     */
    public enum MenuStyle {
        Tabs("Tabs", 1),
        Deck("Deck", 2),
        Tiled("Tiled", 3);

        String mName;
        int mValue;

        MenuStyle(String name, int value) {
            this.mName = name;
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }

        public String getmName() {
            return mName;
        }

        public static MenuStyle fromName(String name) {
            for (MenuStyle type : values()) {
                if (type.mName.equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return Tabs;
        }

        public static MenuStyle fromValue(int value) {
            for (MenuStyle type : values()) {
                if (type.mValue == value) {
                    return type;
                }
            }
            return Tabs;
        }
    }

    public enum ModuleType {
        Discover("Discover", 1, R.drawable.ic_menu_discover, R.drawable.ic_menu_discover),
        Sermons("Sermons", 2, R.drawable.ic_menu_sermons, R.drawable.ic_menu_sermons),
        Giving("Giving", 3, R.drawable.ic_menu_giving, R.drawable.ic_menu_giving),
        Events("Events", 4, R.drawable.ic_menu_events, R.drawable.ic_menu_events),
        Contact("Contact", 5, R.drawable.ic_menu_contact, R.drawable.ic_menu_contact),
        /**
         * LiveStreaming reuses the contact icons for both its normal and selected drawables.
         */
        LiveStreaming("LiveStreaming", 6, R.drawable.ic_menu_contact, R.drawable.ic_menu_contact),
        SCCRMCheckIn("SCCRMCheckIn", 7, R.drawable.ic_menu_checkin, R.drawable.ic_menu_checkin),
        People("People", 9, R.drawable.ic_person_24dp, R.drawable.ic_person_24dp),
        Calendar("Calendar", 10, R.drawable.ic_menu_calendar, R.drawable.ic_menu_calendar);


        String mName;
        int mValue;
        int mDrawableId;
        int mSelectedDrawableId;

        ModuleType(String name, int value, int drawable, int drawableId) {
            this.mName = name;
            this.mValue = value;
            this.mDrawableId = drawable;
            this.mSelectedDrawableId = drawableId;
        }

        public int getmValue() {
            return mValue;
        }

        public int getDrawableId() {
            return mDrawableId;
        }

        public int getSelectedDrawableId() {
            return mSelectedDrawableId;
        }

        public String getName() {
            return mName;
        }

        public static ModuleType fromName(String name) {
            for (ModuleType type : values()) {
                if (type.mName.equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return Discover;
        }

        /**
         * No constant has code 8, so fromValue(8) falls back to Discover, as does any other code
         * that matches nothing.
         */
        public static ModuleType fromValue(int value) {
            for (ModuleType type : values()) {
                if (type.mValue == value) {
                    return type;
                }
            }
            return Discover;
        }
    }
}
