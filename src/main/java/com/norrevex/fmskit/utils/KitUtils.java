/*
 * Static helpers with no state kept between calls: they convert sizes between dp and pixels,
 * rotate bitmaps, test strings for null, empty or the literal "null", and parse and format dates
 * with the DateFormatType patterns. They also make MD5 hex digests and HMAC-SHA256 signatures, and
 * filter text input down to letters and spaces. JSONObjectRequestWithAuth chains encodeMD5 into
 * encodeHMAC256 for its POST signature header and uses isNullOrEmpty to decide which auth headers
 * to send. The nested enums map wire names and integer codes to typed values, and most lookups
 * fall back to a default member instead of throwing.
 */
package com.norrevex.fmskit.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.braintreepayments.cardform.utils.CardType;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.json.JSONObject;

public class KitUtils {

    public static int convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Android's baseline density is 160 dpi, so densityDpi / 160 is the scale factor: at 480
        // dpi, 10 dp becomes 10 * 3 = 30 px after rounding.
        return Math.round(dp * (metrics.densityDpi / 160f));
    }

    public static int convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // This is the inverse of convertDpToPixel: at 480 dpi, 45 px / 3 gives 15 dp, and
        // fractional results are rounded to the nearest whole dp.
        return Math.round(px / (metrics.densityDpi / 160f));
    }

    public static Bitmap rotateBitmap(Bitmap source, float degrees) {

        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);

        // The rotation matrix is applied to the whole source, so the result takes the rotated
        // bounds: 90 degrees on a 100x50 bitmap gives 50x100. The true flag turns on filtering for
        // smoother edges.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * String Validation
     **/

    public static boolean isNullOrEmpty(String value) {
        // The literal text "null" in any case counts as empty, so both "NULL" and "null" return
        // true. Whitespace-only text such as " " returns false.
        return value == null || value.isEmpty() || value.equalsIgnoreCase("null");
    }

    public static boolean isNullOrEmptyOrWhitespace(String value) {
        // This is the same as isNullOrEmpty, except that text made only of whitespace, such as "
        // ", also counts as empty.
        return value == null || value.isEmpty() || value.trim().length() == 0 || value.equalsIgnoreCase("null");
    }

    public static boolean isValid(Object object) {
        // The object must not be null, since toString() is called on it. JSONObject.NULL and any
        // value whose text is empty or "null" return false.
        return object != JSONObject.NULL && !isNullOrEmpty(object.toString());
    }

    /**
     * View Methods
     **/

    public static int getTagIntValue(Object tag) {

        // The tag must be null or an Integer, or the cast throws ClassCastException. Zero and
        // negative tags, like null, come back as -1, so 0 returns -1 and 5 returns 5.
        Integer value = tag == null ? -1 : (Integer) tag;
        if (value > 0) {
            return value;
        } else {
            return -1;
        }
    }

    /**
     * Date Methods
     **/

    public enum DateFormatType {

        DATE_TIME("E, MMM d, yyyy 'at' h:mm a"),
        DATE_LONG("EEEE, MMMM d, yyyy"),
        DATE_MEDIUM("M d"),
        DATE_SHORT("MMM dd"),
        TIME("h:mm a"),

        DATE_TIME_PAYMENTS("yyyy-MM-dd'T'HH:mm:ss.SSS"),  // e.g. 2017-05-17T13:00:00.000 (no Z)
        /**
         * The quoted 'Z' is matched as a literal character and not read as a zone, so the time is
         * interpreted in the formatter's default time zone.
         */
        DATE_TIME_EVENT("yyyy-MM-dd'T'HH:mm:ss'Z'"),
        DATE_TIME_WEBSERVICES_RECEIVE("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), // e.g. 2017-05-17T13:00:00.000Z
        /**
         * The unquoted Z reads and writes an RFC 822 offset such as -0500, unlike the quoted 'Z'
         * patterns above.
         */
        DATE_TIME_TIMED_AMOUNTS("yyyy-MM-dd'T'HH:mm:ssZ"),

        DATE_TIME_WEBSERVICES_SEND("MM/dd/yyyy"),
        DATE_TIME_UNIVERSAL("yyyy-MM-dd'T'HH:mm:ss");

        public String format;

        DateFormatType(String format) {
            this.format = format;
        }

        /**
         * A new SimpleDateFormat is built on each call, so callers never share one instance.
         * Locale.US keeps month and day names in English whatever the device locale is.
         */
        public SimpleDateFormat getDateFormat() {
            return new SimpleDateFormat(format, Locale.US);
        }

        public String getFormat() {
            return format;
        }
    }

    public static boolean isValidDateForFormat(String date, DateFormatType format) {

        SimpleDateFormat dateFormat = format.getDateFormat();

        // Strict parsing rejects impossible dates such as 02/30/2017 for
        // DATE_TIME_WEBSERVICES_SEND instead of rolling them forward.
        dateFormat.setLenient(false);

        try {
            // parse(String) reads from the start of the text and stops once the pattern is
            // matched, so characters trailing a full match do not cause false.
            dateFormat.parse(date);
        } catch (ParseException e) {
            return false;
        }

        return true;
    }

    public static Date convertStringToDate(String date, DateFormatType format) {

        SimpleDateFormat formatter = format.getDateFormat();
        Date value = null;

        try {
            // The formatter stays lenient here, so out-of-range fields roll over: 02/30/2017 with
            // MM/dd/yyyy gives March 2, 2017. Only text that does not match the pattern gives
            // null.
            value = formatter.parse(date);
        } catch (ParseException e) {
            value = null;
        }

        return value;
    }

    public static Date convertStringToDate(String date, String format) {

        // The pattern is taken as given, still with Locale.US. A malformed pattern throws
        // IllegalArgumentException from the constructor rather than returning null.
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.US);
        Date value = null;

        try {
            value = formatter.parse(date);
        } catch (ParseException e) {
            value = null;
        }

        return value;
    }

    public static String convertDateToString(Date date, DateFormatType format) {

        SimpleDateFormat formatter = format.getDateFormat();

        if (formatter == null) {
            return null;
        }

        // The result uses the device's default time zone and English names, e.g. TIME gives "1:05
        // PM".
        return formatter.format(date);
    }


    public static boolean dateIsBeforeOrSameDayAsDate(Date firstDate, Date secondDate) {

        // This is true for any earlier instant or any time on the same calendar day, so 18:00
        // compared with 09:00 on the same date is true. Commons Lang's isSameDay throws
        // IllegalArgumentException if either date is null.
        return firstDate.before(secondDate) || DateUtils.isSameDay(firstDate, secondDate);
    }

    /**
     * General Methods
     **/

    public static String sanitize(String value) {
        // Only null is changed, becoming ""; every other value, including "null", comes back
        // unchanged.
        if (value == null || value.length() == 0) {
            return "";
        } else {
            return value;
        }
    }

    public static boolean isEmptyString(String string) {
        // Unlike isNullOrEmpty, the text "null" counts as non-empty here.
        return string == null || string.length() == 0;
    }

    public static int getThemeColor(Context context, int styleID) {
        TypedValue value = new TypedValue();
        // Passing true resolves references through to the final value. If the attribute is not in
        // the theme, the unset TypedValue's data is returned.
        context.getTheme().resolveAttribute(styleID, value, true);
        return value.data;
    }

    public static String splitCamelCase(String s) {
        return WordUtils.capitalizeFully(StringUtils.join(StringUtils.splitByCharacterTypeCamelCase(s), ' '));
    }

    /**
     * Encoding Methods
     **/

    public static String encodeMD5(String message) {
        String digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());
            byte[] digestByte = md.digest();
            StringBuilder hexString = new StringBuilder();

            for (int i = 0; i < digestByte.length; i++) {
                // Masking with 0xFF turns the signed byte into 0 to 255, so -1 gives "ff" and not
                // "ffffffff". Single digits are zero-padded, so 0x0A gives "0a", for 32 lowercase
                // hex characters in all.
                String h = Integer.toHexString(0xFF & digestByte[i]);
                while (h.length() < 2) {
                    h = "0" + h;
                }
                hexString.append(h);
            }
            System.out.println(hexString.toString());
            digest = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // The result is null only when the platform has no MD5 provider. The message bytes come
        // from the default charset.
        return digest;
    }

    public static String getFormattedPaymentNameAmount(String name, double amount) {

        // The pattern always shows two decimals with no grouping, so ("Dues", 1234.5) gives "Dues
        // - $1234.50". The decimal separator follows the default locale.
        DecimalFormat df = new DecimalFormat("0.00");

        return name + " - $" + df.format(amount);
    }

    public static String encodeHMAC256(String key, String password) throws Exception {
        Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
        // The key must be Base64 text; its decoded bytes, not its characters, become the HMAC key.
        // An empty decoded key makes SecretKeySpec throw, and in JSONObjectRequestWithAuth any
        // exception here leaves the signature header out.
        byte[] keyData = Base64.decode(key, Base64.NO_WRAP);
        SecretKeySpec secret_key = new SecretKeySpec(keyData, "HmacSHA256");
        sha256_HMAC.init(secret_key);

        // The message is encoded with the default charset, and the 32-byte MAC comes back as one
        // Base64 line with no line breaks.
        return Base64.encodeToString(sha256_HMAC.doFinal(password.getBytes()), Base64.NO_WRAP);
    }

    public static InputFilter getEditTextFilter() {

        InputFilter editTextFilter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                boolean keepOriginal = true;
                StringBuilder sb = new StringBuilder(end - start);
                // This walks only the inserted range from start to end, keeping allowed characters
                // and noting whether any were dropped. Typing "ab1c" keeps "abc".
                for (int i = start; i < end; i++) {

                    char c = source.charAt(i);
                    if (isCharAllowed(c))
                        sb.append(c);
                    else
                        keepOriginal = false;
                }
                // Returning null tells the InputFilter framework to accept the input unchanged, so
                // unmodified text keeps its spans as is.
                if (keepOriginal)
                    return null;
                else {

                    if (source instanceof Spanned) {
                        SpannableString sp = new SpannableString(sb);
                        // For styled input the kept characters are wrapped in a SpannableString
                        // and spans are copied from the source, so pasted formatting survives.
                        TextUtils.copySpansFrom((Spanned) source, start, sb.length(), null, sp, 0);
                        return sp;

                    } else {
                        return sb;
                    }
                }
            }

            private boolean isCharAllowed(char c) {
                // This allows only ASCII letters and the space; digits, punctuation and accented
                // letters such as "é" are rejected.
                Pattern ps = Pattern.compile("^[a-zA-Z ]+$");
                Matcher ms = ps.matcher(String.valueOf(c));
                return ms.matches();
            }
        };
        return editTextFilter;
    }

    public enum SubPropertyNames {

        Undefined(0, ""),
        LastName(1, "lastName"),
        FirstName(2, "firstName"),
        AddressLineOne(3, "addressLine1"),
        AddressLineTwo(4, "addressLine2"),
        AddressCity(5, "city"),
        AddressState(6, "state"),
        AddressZipCode(7, "zip");

        int mValue;
        String mName;

        SubPropertyNames(int value, String name) {
            this.mValue = value;
            this.mName = name;
        }

        public int getmValue() {
            return mValue;
        }

        public String getmName() {
            return mName;
        }

        public static SubPropertyNames fromName(String name) {

            for (SubPropertyNames names : SubPropertyNames.values()) {
                // Matching ignores case and returns the first member whose wire name matches, so
                // "FIRSTNAME" gives FirstName. A null name matches nothing and gives Undefined.
                if (names.mName.equalsIgnoreCase(name)) {
                    return names;
                }
            }
            return Undefined;
        }

        public static SubPropertyNames fromValue(int value) {

            for (SubPropertyNames names : SubPropertyNames.values()) {
                if (names.mValue == value) {
                    return names;
                }
            }
            return Undefined;
        }
    }

    public enum ComparisonType {

        Contains(1),
        DoesNotContain(2),
        Equals(3),
        DoesNotEqual(4),
        GreaterThan(5),
        GreaterThanOrEqual(6),
        LessThan(7),
        LessThanOrEqual(8);

        int mValue;

        ComparisonType(int value) {
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }

        public static ComparisonType fromValue(int value) {

            for (ComparisonType type : ComparisonType.values()) {
                if (type.mValue == value) {
                    return type;
                }
            }

            // Unknown codes, including 0, fall back to Contains rather than failing.
            return Contains;
        }
    }


    public enum RecurrenceType {

        /**
         * ONCE uses -1 so that the repeating types keep the codes 0 to 5.
         */
        ONCE(-1, "Once"),
        WEEKLY(0, "Weekly"),
        BIWEEKLY(1, "Bi-Weekly"),
        MONTHLY(2, "Monthly"),
        TWICE_A_MONTH(3, "Twice a Month"),
        QUARTERLY(4, "Quarterly"),
        ANNUALLY(5, "Annually");


        int mValue;
        String mName;

        RecurrenceType(int value, String name) {
            this.mValue = value;
            this.mName = name;
        }

        public int getmValue() {
            return mValue;
        }

        public String getName() {
            return mName;
        }

        public static RecurrenceType fromValue(int value) {

            for (RecurrenceType type : RecurrenceType.values()) {
                if (type.mValue == value) {
                    return type;
                }
            }

            // Any unmatched code is treated as a one-time occurrence.
            return ONCE;
        }


        public static String[] names() {

            // ONCE is left out, and the order matches intValues(), so names()[i] labels
            // intValues().get(i); for example index 2 pairs "Monthly" with 2.
            String[] names = {

                    WEEKLY.getName(),
                    BIWEEKLY.getName(),
                    MONTHLY.getName(),
                    TWICE_A_MONTH.getName(),
                    QUARTERLY.getName(),
                    ANNUALLY.getName()
            };

            return names;
        }

        public static List<Integer> intValues() {

            // Arrays.asList returns a fixed-size list, so add or remove on the result throws.
            // ListUtils.convertIntegers can turn it into an int array.
            List<Integer> values = Arrays.asList(WEEKLY.getmValue(),
                    BIWEEKLY.getmValue(),
                    MONTHLY.getmValue(),
                    TWICE_A_MONTH.getmValue(),
                    QUARTERLY.getmValue(),
                    ANNUALLY.getmValue());

            return values;
        }
    }


    /**
     * Kit Enums for Web Service objects
     **/

    public enum PaymentType {

        CC("cc", 0),
        ACH("ach", 1),
        Both("both", 2),
        Saved("saved", 3),
        Unknown("none", 4),
        PayLater("payLater", 5);

        String mName;
        int mValue;

        PaymentType(String name, int value) {
            this.mName = name;
            this.mValue = value;
        }

        public static PaymentType fromName(String name) {

            for (PaymentType type : PaymentType.values()) {
                if (type.mName.equalsIgnoreCase(name)) {
                    return type;
                }
            }

            // Unmatched names give Unknown, as does its own wire name "none"; matching ignores
            // case, so "CC" gives CC.
            return Unknown;
        }

        public static PaymentType fromValue(int value) {

            for (PaymentType type : PaymentType.values()) {
                if (type.mValue == value) {
                    return type;
                }
            }

            return Unknown;
        }

        public String getmName() {
            return mName;
        }

    }

    public enum BankAccountType {

        Checking("checking", "Personal Checking", 0),
        Savings("savings", "Personal Savings", 1),
        CorporateChecking("corporateChecking", "Corporate Checking", 2),
        CorporateSavings("corporateSavings", "Corporate Savings", 3),
        Unknown("", "", 4);

        String mName;
        String mFriendlyName;
        int mValue;

        BankAccountType(String name, String friendlyName, int value) {
            this.mName = name;
            this.mFriendlyName = friendlyName;
            this.mValue = value;
        }

        public String getmName() {
            return mName;
        }

        public int getmValue() {
            return mValue;
        }

        public String getmFriendlyName() {
            return mFriendlyName;
        }

        public static String[] getFriendlyNames() {

            // Unknown is left out, and the order follows the codes 0 to 3, so the index of a
            // picked label equals its mValue for fromValue.
            return new String[]{Checking.getmFriendlyName(), Savings.getmFriendlyName(),
                    CorporateChecking.getmFriendlyName(),
                    CorporateSavings.getmFriendlyName()};
        }

        public static BankAccountType fromName(String name) {

            for (BankAccountType type : BankAccountType.values()) {
                if (type.mName.equalsIgnoreCase(name)) {
                    return type;
                }
            }

            // Unmatched or null names give Unknown.
            return Unknown;
        }

        public static BankAccountType fromValue(int value) {

            for (BankAccountType type : BankAccountType.values()) {
                if (type.mValue == value) {
                    return type;
                }
            }

            return Unknown;
        }

    }

    public enum AcceptedCardType {

        VisaCard(Constants.visaCard),
        MasterCard(Constants.mastercardCard),
        AmexCard(Constants.americanExpressCard),
        DiscoverCard(Constants.discoverCard);

        String mName;

        AcceptedCardType(String name) {

            this.mName = name;
        }

        public String getmName() {
            return mName;
        }

        public static AcceptedCardType fromName(String name) {

            for (AcceptedCardType type : AcceptedCardType.values()) {
                if (type.mName.equalsIgnoreCase(name)) {
                    return type;
                }
            }

            // Matching is against the names from Constants. Any unmatched name falls back to
            // VisaCard rather than failing.
            return VisaCard;
        }

        public static AcceptedCardType fromExternalType(CardType cardType) {

            // A null cardType throws NullPointerException in this switch. Any card brand not
            // listed below maps to VisaCard.
            switch (cardType) {

                case VISA:
                    return VisaCard;
                case MASTERCARD:
                    return MasterCard;
                case AMEX:
                    return AmexCard;
                case DISCOVER:
                    return DiscoverCard;
                default:
                    return VisaCard;

            }
        }
    }

    public enum AmountType {

        Percentage("percentage", 1),
        Absolute("absolute", 2),
        Dollar("dollar", 3);

        String mName;
        int mValue;

        AmountType(String name, int value) {

            this.mName = name;
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }

        public String getmName() {
            return mName;
        }

        public static AmountType fromName(String name) {

            for (AmountType type : AmountType.values()) {
                if (type.mName.equalsIgnoreCase(name)) {
                    return type;
                }
            }

            // Unmatched names fall back to Percentage, as do unmatched codes in fromValue.
            return Percentage;
        }

        public static AmountType fromValue(int value) {

            for (AmountType type : AmountType.values()) {
                if (type.mValue == value) {
                    return type;
                }
            }

            return Percentage;
        }
    }

    public enum FormFieldType {

        Text("text", 0),
        Memo("memo", 1),
        PersonName("person-name", 2),
        Email("email", 3),
        Tel("tel", 4),
        Letters("letters", 5),
        Checkbox("checkbox", 6),
        Radio("radio", 7),
        Dropdown("dropdown", 8),
        Section("section", 9),
        Static("static", 10),
        Divider("divider", 11),
        EmptySpace("empty-space", 12),
        StarRating("starrating", 13),
        Address("address", 14),
        PaymentHidden("payment-hidden", 15),
        PaymentUser("payment-user", 16),
        PaymentList("payment-list", 17),
        PaymentListButton("payment-list-button", 18),
        PaymentListRadio("payment-list-radio", 19),
        PaymentListDropdown("payment-list-dropdown", 20),
        PaymentListCheckbox("payment-list-checkbox", 21),
        FundDropdown("fund-dropdown", 22),
        PaymentCalculated("payment-calculated", 23),
        Date("date", 24),
        Numbers("numbers", 25),
        FieldsetBasic("fieldset", 26),
        FieldsetPerson("person-fieldset", 27),
        FileUpload("file-upload", 28),
        /**
         * This shares code 28 with FileUpload, so fromValue(28) returns FileUpload, the first
         * declared; DigitalSignature is reached only through fromName.
         */
        DigitalSignature("digital-signature", 28),
        UnknownField("unknown-field", 99);

        private static final String BASIC_FIELDSET = "basic-fieldset";
        private static final String PERSON_NAME_FIELDSET = "person-fieldset-person-name";

        private int mValue;
        private String mName;

        FormFieldType(String name, int value) {

            this.mValue = value;
            this.mName = name;
        }

        @Override
        public String toString() {
            // Returning the wire name means string concatenation and String.valueOf give
            // "person-name" and not the constant name.
            return mName;
        }

        public static FormFieldType fromValue(int value) {

            for (FormFieldType type : FormFieldType.values()) {
                if (type.mValue == value) {
                    return type;
                }
            }

            // Unknown codes fall back to Text, while unknown names in fromName give UnknownField.
            return Text;
        }

        public static FormFieldType fromName(String name) {

            for (FormFieldType type : FormFieldType.values()) {
                if (type.mName.equalsIgnoreCase(name)) {
                    return type;
                }
            }

            // These two names have no member of their own and are shown as plain Text fields; any
            // other unmatched name becomes UnknownField.
            if (BASIC_FIELDSET.equalsIgnoreCase(name)
                    || PERSON_NAME_FIELDSET.equalsIgnoreCase(name)) {
                return Text;
            }

            return UnknownField;
        }
    }

    public enum ThemeStyle {

        Light("Light", 1),
        Dark("Dark", 2);

        String mName;
        int mValue;

        ThemeStyle(String name, int value) {

            this.mName = name;
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }

        public String getmName() {
            return mName;
        }

        public static ThemeStyle fromName(String name) {

            for (ThemeStyle type : ThemeStyle.values()) {
                if (type.mName.equalsIgnoreCase(name)) {
                    return type;
                }
            }

            // Unmatched or null names give Light, as do unmatched codes in fromValue.
            return Light;
        }

        public static ThemeStyle fromValue(int value) {

            for (ThemeStyle type : ThemeStyle.values()) {
                if (type.mValue == value) {
                    return type;
                }
            }

            return Light;
        }
    }

    public enum UpdateType {

        BaseAmount(1),
        UserInputAmount(2),
        SelectionsAmount(3);

        /**
         * This field is package-private with no getter, so only code in this package can read the
         * code.
         */
        int mValue;

        UpdateType(int value) {

            this.mValue = value;
        }
    }


}
