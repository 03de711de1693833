package com.norrevex.genesisapp.helpers;

/**
 * Idle flag that UI tests can wait on while screens load. It exists only once a test has asked for
 * it through getOrCreate; until then getIdlingResource returns null and the screens skip it.
 */
public class GenesisIdlingResource {

    private static GenesisIdlingResource idlingResource;

    /**
     * Volatile, so a value set on one thread is seen by the test thread. Starts idle.
     */
    private volatile boolean idle = true;

    public static GenesisIdlingResource getIdlingResource() {
        return idlingResource;
    }

    /**
     * Synchronized, so two first callers still share one instance.
     */
    public static synchronized GenesisIdlingResource getOrCreate() {
        if (idlingResource == null) {
            idlingResource = new GenesisIdlingResource();
        }
        return idlingResource;
    }

    public void setIdleState(boolean isIdle) {
        idle = isIdle;
    }

    public boolean isIdleNow() {
        return idle;
    }
}
