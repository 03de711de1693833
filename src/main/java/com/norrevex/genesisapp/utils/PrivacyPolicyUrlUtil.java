/*
 * Resolves the privacy-policy URL, preferring the one in the stored organization's white-label
 * settings and falling back to a fixed default when none is set or reading it fails.
 */
package com.norrevex.genesisapp.utils;

import com.norrevex.genesisapp.helpers.Logging;

import mb.android.kits.sccrm.signin.entities.Organization;
import mb.android.kits.sccrm.utils.SharedPreferencesUtil;

public final class PrivacyPolicyUrlUtil {

    private static final String PRIVACY_POLICY_URL = "https://www.ministryone.com/legal/privacy-policy/";

    /**
     * Returns Privacy Policy Url
     *
     * @return Privacy policy url
     *
     */
    public static String getPrivacyUrl() {
        // Stays the default if anything below throws.
        String url = PRIVACY_POLICY_URL;
        try {
            Organization organization = SharedPreferencesUtil.Companion.getFromSharedPreferences(SharedPreferencesUtil.Companion.getSharedPreferences(),
                    new Organization());

            // A null organization gives an empty string and so the default; any exception here,
            // such as from a null nested value, is caught below.
            String privacyUrl = organization != null ? organization.getWhiteLabel().getPrivacyPolicyUrl() : "";
            url = !privacyUrl.isEmpty() ? privacyUrl : PRIVACY_POLICY_URL;
        } catch (Exception e) {
            // Logs only; the caller still gets the default.
            Logging.logException(e);
        }

        return url;
    }
}
