/*
 * Adds to IUserDetailsProvider access to the user session and its sync, the app config, and the
 * current menu and module; setCurrentMenuObject selects the current menu by index.
 */
package com.norrevex.genesisapp.interfaces;

import com.norrevex.fmskit.interfaces.IUserDetailsProvider;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.services.UserSession;

public interface IConfigurationProvider extends IUserDetailsProvider {
    public UserSession getUserSession();
    public void syncUserSession();
    public AppConfigObjectV2 getConfigObject();
    public AppConfigObjectV2.Menu getCurrentMenuObject();
    public void setCurrentMenuObject(int index);
    public AppConfigObjectV2.Module getCurrentModuleObject();
}
