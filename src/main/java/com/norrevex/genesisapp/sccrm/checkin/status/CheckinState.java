/*
 * Holds check-in flags in one lazily created singleton. Only the enabled flag is saved to the
 * app's private shared preferences and read back when an instance is built; the live, checked-in
 * and navigation flags live only in memory.
 */
package com.norrevex.genesisapp.sccrm.checkin.status;

import android.content.Context;
import android.content.SharedPreferences;

import com.norrevex.genesisapp.GenesisAppApplication;
import com.norrevex.genesisapp.R;

public class CheckinState {
    private static final String CHECKIN_ENABLED_FLAG = "CheckinEnabledFlag";

    private static CheckinState instance;

    private boolean isCheckinEnabled = false;

    // Flags
    private boolean isTabbedNavigation;
    private boolean isTiledNavigation;
    private boolean live;
    private boolean checkedIn;

    private CheckinState() {
        loadFlags();
    }

    /**
     * Swaps in a fresh instance that rereads the saved enabled flag and clears every in-memory
     * flag; callers holding the old reference keep the old values.
     */
    public void reset() {
        instance = new CheckinState();
    }

    public static CheckinState getInstance() {
        if (instance == null) {
            instance = new CheckinState();
        }

        return instance;
    }

    /**
     * Live reports true only when check-in is also enabled, so disabling check-in hides a stale
     * live flag without clearing it.
     */
    public boolean isLive() {
        return this.live && isCheckinEnabled();
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public boolean isCheckedIn() {
        return checkedIn;
    }

    public void setCheckedIn(boolean checkedIn) {
        this.checkedIn = checkedIn;
    }

    public boolean isTabbedNavigation() {
        return isTabbedNavigation;
    }

    public void setTabbedNavigation(boolean tabbedNavigation) {
        this.isTabbedNavigation = tabbedNavigation;
    }

    public boolean isTiledNavigation() {
        return isTiledNavigation;
    }

    public void setTiledNavigation(boolean tiledNavigation) {
        this.isTiledNavigation = tiledNavigation;
    }

    public boolean isCheckinEnabled() {
        return isCheckinEnabled;
    }

    public void setCheckinEnabled(boolean checkinEnabled) {
        isCheckinEnabled = checkinEnabled;

        persistFlags();
    }

    /**
     * commit writes synchronously, so the saved value is in place when this returns.
     */
    public void persistFlags() {
        getPreferences()
                .edit()
                .putBoolean(CHECKIN_ENABLED_FLAG, isCheckinEnabled)
                .commit();
    }

    public void loadFlags() {
        this.isCheckinEnabled = getPreferences()
                .getBoolean(CHECKIN_ENABLED_FLAG, false);
    }

    private SharedPreferences getPreferences() {
        Context context = GenesisAppApplication.getInstance().getApplicationContext();

        return context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
    }
}
