/*
 * Decides which people-related menu entries to show by combining runtime feature flags, stored
 * settings, the cached person session and the app configuration. Each public check reloads
 * settings and the session on every call, so results follow the latest stored values. The private
 * helpers find the first enabled People module in the config and pick its tabs by type: 1 for
 * groups and 2 for directory. shouldShowPeopleModule requires login, the integration flag and a
 * non-empty domain before delegating to the groups and directory checks.
 */
package com.norrevex.genesisapp.navigation

import com.norrevex.genesisapp.GenesisAppApplication
import com.norrevex.genesisapp.features.FeatureFlag
import com.norrevex.genesisapp.features.RuntimeBehavior
import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.models.AppConfigObjectV2
import mb.android.kits.sccrm.directory.entities.GetPersonResult
import mb.android.kits.sccrm.session.entities.Settings
import mb.android.kits.sccrm.utils.SharedPreferencesUtil

object MenuHelper {

    fun shouldShowDirectory(appConfig: AppConfigObjectV2): Boolean {
        val sharedSettings : Settings = Settings.load(GenesisAppApplication.getInstance()!!)
        val mSession : GetPersonResult? = SharedPreferencesUtil.getFromSharedPreferences(SharedPreferencesUtil.sharedPreferences,GetPersonResult())
        val settings = Settings.load(GenesisAppApplication.getInstance()!!)
        val directoryID = sharedSettings.directoryID
        // The directory group is the first session group whose non-null gid equals the non-null
        // directoryID; group is null when there is no session, no groups or no match.
        val group = mSession?.groups?.firstOrNull{ (it.gid != null && directoryID != null && it.gid == directoryID)}

        // A directoryID of 0 hides the directory; a null ID passes this test but can never match a
        // group.
        if (RuntimeBehavior.isFeatureEnabled(FeatureFlag.SC_PEOPLE) && directoryID != 0) {
            // Admins skip the group check; others need the matched group's mgActive to be true and
            // the directory enabled, so a null group fails.
            if (settings.isAdmin || ((group?.mgActive ?: false) && settings.directoryEnabled)) {
                // Also needs at least one type 2 tab; a missing People module gives null and
                // fails.
                if (!directoryTab(appConfig).isNullOrEmpty()) {
                    return true
                }
            }
        }
        return false
    }

    fun shouldShowGroups(appConfig: AppConfigObjectV2): Boolean {
        // Without a groups tab in the People module the answer is false, whatever the flags.
        val groupTab = groupsTab(appConfig) ?: return false
        val mSession : GetPersonResult? = SharedPreferencesUtil.getFromSharedPreferences(SharedPreferencesUtil.sharedPreferences,GetPersonResult())
        // Keeps only groups whose active, mgActive and visibleMembership are all explicitly true
        // and that are not the directory group; Settings is reloaded for each group.
        val groups = mSession?.groups?.filter { group ->
            if ((group.gid != null && group.gid == Settings.load(GenesisAppApplication.getInstance()!!).directoryID)
                || group.active != true || group.mgActive != true || group.visibleMembership != true) {
                false
            } else true
        }
        // Example: with SC_GROUPS on, no qualifying groups but groupFinder true, the result is
        // true; a null session gives null groups, which counts as empty.
        return RuntimeBehavior.isFeatureEnabled(FeatureFlag.SC_GROUPS) && (!groups.isNullOrEmpty() || groupTab.groupFinder)
    }
    fun shouldShowGroupFinder(appConfig: AppConfigObjectV2): Boolean {
        val groupTab = groupsTab(appConfig) ?: return false
        val mSession : GetPersonResult? = SharedPreferencesUtil.getFromSharedPreferences(SharedPreferencesUtil.sharedPreferences,GetPersonResult())
        val groups = mSession?.groups?.filter { group ->
            if ((group.gid != null && group.gid == Settings.load(GenesisAppApplication.getInstance()!!).directoryID)
                || group.active != true || group.mgActive != true || group.visibleMembership != true) {
                false
            } else true
        }
        // The result depends only on the SC_GROUPS flag and the tab's groupFinder setting.
        return RuntimeBehavior.isFeatureEnabled(FeatureFlag.SC_GROUPS) && groupTab.groupFinder
    }

    fun shouldShowPeopleModule(appConfig: AppConfigObjectV2): Boolean {
        val settings = Settings.load(GenesisAppApplication.getInstance()!!)
        // Login, CHMS_INTEGRATION and a non-empty sccrmDomain must all hold before either
        // submodule is checked.
        if (settings.isLoggedIn() && RuntimeBehavior.isFeatureEnabled(FeatureFlag.CHMS_INTEGRATION) && appConfig.app.sccrmDomain.isNotEmpty()) {
            return shouldShowGroups(appConfig) || shouldShowDirectory(appConfig)
        } else {
            return false
        }
    }

    fun groupsModuleAvailableWhileLoggedOut(appConfig: AppConfigObjectV2) : Boolean {
        // Only asks whether the enabled People module has a type 1 tab; no flag or session is
        // consulted.
        return groupsTab(appConfig) != null
    }

    fun directoryModuleAvailableWhileLoggedOut(appConfig: AppConfigObjectV2): Boolean {
        val settings = Settings.load(GenesisAppApplication.getInstance()!!)
        if (!RuntimeBehavior.isFeatureEnabled(FeatureFlag.SC_PEOPLE)) return false
        // Unlike shouldShowDirectory, this skips the session, admin and directoryID checks.
        return settings.directoryEnabled && !directoryTab(appConfig).isNullOrEmpty()
    }

    /**
     * Returns every type 2 tab, an empty list when none match, or null when there is no enabled
     * People module or no tabs.
     */
    private fun directoryTab(appConfig: AppConfigObjectV2) : List<AppConfigObjectV2.Module.Tab>? {
        return peopleModule(appConfig)?.tabs?.filter {
            it.tabType == 2
        }
    }
    /**
     * Returns only the first type 1 tab, or null.
     */
    private fun groupsTab(appConfig: AppConfigObjectV2): AppConfigObjectV2.Module.Tab? {
        return peopleModule(appConfig)?.tabs?.firstOrNull {
            it.tabType == 1
        }
    }

    private fun peopleModule(appConfig: AppConfigObjectV2): AppConfigObjectV2.Module? {
        // Takes the first enabled module whose moduleType matches the People value; later matches
        // are ignored.
        return appConfig.modules.firstOrNull { it.enabled && it.moduleType == KitUtils.ModuleType.People.getmValue() }
    }
}
