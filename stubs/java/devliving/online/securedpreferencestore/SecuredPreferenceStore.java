// Stand-in for secured-preference-store (devliving.online.securedpreferencestore, not served): the
// shared store is a plain SharedPreferences file (no Keystore encryption); strings put through
// edit() are read back by getString.
package devliving.online.securedpreferencestore;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.NoSuchPaddingException;

public class SecuredPreferenceStore {
    private static final String PREF_FILE_NAME = "SPS_file";
    private static SecuredPreferenceStore instance;

    private final SharedPreferences prefs;

    private SecuredPreferenceStore(Context appContext) {
        prefs = appContext.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context appContext, RecoveryHandler recoveryHandler)
            throws IOException, CertificateException, NoSuchAlgorithmException, KeyStoreException,
            UnrecoverableEntryException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            InvalidKeyException, NoSuchProviderException {
        if (instance == null) {
            instance = new SecuredPreferenceStore(appContext.getApplicationContext());
        }
    }

    public static synchronized SecuredPreferenceStore getSharedInstance() {
        if (instance == null) {
            throw new IllegalStateException("Must call init() before using the store");
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public Editor edit() {
        return new Editor(prefs.edit());
    }

    public static class Editor {
        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        /**
         * The recoveryHandler is ignored and none of the declared exceptions can be thrown here,
         * since no Keystore key is made; the library creates or loads its keys at this point and
         * can fail with them.
         */
        public Editor putString(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public void apply() {
            editor.apply();
        }
    }
}
