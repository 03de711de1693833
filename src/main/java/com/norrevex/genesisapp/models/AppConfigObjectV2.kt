/*
 * Holds the app configuration (menus, app details, appearance and modules) and stores it as Gson
 * JSON in one SharedPreferences file. Each of the three stored kinds has its own key: the whole
 * config, one Module and one Menu. A companion reader returns null when its key is absent. Menus
 * go through stages: `menuUnfiltered` is filtered by the calendar flag into `menu`, sorted by
 * `displayOrder`, stripped of unknown subtypes, and can then be extended with built-in Check-in,
 * Profile and Messages entries. Each Module finds its tabs by numeric `tabType`.
 */
package com.norrevex.genesisapp.models

import android.content.Context
import android.os.Parcelable
import com.google.gson.Gson
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.features.FeatureFlag
import com.norrevex.genesisapp.features.RuntimeBehavior
import com.norrevex.genesisapp.helpers.KitUtils.FeaturedType
import com.norrevex.genesisapp.helpers.KitUtils.MenuStyle
import com.norrevex.genesisapp.helpers.KitUtils.MenuSubType
import com.norrevex.genesisapp.helpers.KitUtils.ModuleType
import com.norrevex.genesisapp.helpers.KitUtils.ViewLayoutType
import com.norrevex.genesisapp.helpers.KitUtils.ViewStyle
import com.norrevex.genesisapp.helpers.NetworkUtils
import com.norrevex.genesisapp.navigation.MenuHelper
import kotlinx.android.parcel.Parcelize
import java.util.Locale

@Parcelize
data class AppConfigObjectV2(
    val menuUnfiltered: List<Menu> = emptyList(),
    val app: App = App(),
    val appearance: Appearance,
    val modules: List<Module> = emptyList()
) : Parcelable {

    /**
     * Subtypes 90 to 92 tag only the entries that `getSortedMenuWithModules` builds itself. The
     * giving and people tab constants share the values 1 and 2, so a `tabType` means something
     * only within its own module.
     */
    companion object {
        val CHECKIN_SUBTYPE = 90
        val PROFILE_SUBTYPE = 91
        val MESSAGES_SUBTYPE = 92

        val TAB_GIVING_MAIN = 1
        val TAB_GIVING_HISTORY = 2
        val TAB_GIVING_SPECIAL = 3

        val TAB_PEOPLE_GROUPS = 1
        val TAB_PEOPLE_DIRECTORY = 2

        /**
         * Reads the JSON saved by `storeInSharedPrefs` under "AppConfigObject". Returns null when
         * nothing has been stored, and any Gson parse error reaches the caller.
         */
        fun getFromSharedPrefs(context: Context): AppConfigObjectV2? {
            val prefs = context.getSharedPreferences(
                context.getString(R.string.preference_file_key_app_config_v2),
                Context.MODE_PRIVATE
            )
            // The `return` inside `let` leaves the whole function, so the null below is reached
            // only when the key is missing.
            prefs.getString("AppConfigObject", null)?.let {
                return Gson().fromJson(it, AppConfigObjectV2::class.java)
            }
            return null
        }

        /**
         * Same pattern as `getFromSharedPrefs`, but for the key written by
         * `Module.storeInSharedPrefs`, which holds one module at a time.
         */
        fun getModuleFromSharedPrefs(context: Context): Module? {
            val prefs = context.getSharedPreferences(
                context.getString(R.string.preference_file_key_app_config_v2),
                Context.MODE_PRIVATE
            )
            prefs.getString("AppModuleObject", null)?.let {
                return Gson().fromJson(it, Module::class.java)
            }
            return null
        }

        /**
         * Reads the one Menu last saved by `Menu.storeInSharedPrefs`, or returns null.
         */
        fun getMenuFromSharedPrefs(context: Context): Menu? {
            val prefs = context.getSharedPreferences(
                context.getString(R.string.preference_file_key_app_config_v2),
                Context.MODE_PRIVATE
            )
            prefs.getString("AppMenuObject", null)?.let {
                return Gson().fromJson(it, Menu::class.java)
            }
            return null
        }
    }

    // Calendar entries are hidden while the calendar feature is disabled
    val menu =
        menuUnfiltered.filterNot { !RuntimeBehavior.isFeatureEnabled(FeatureFlag.CALENDAR) && it.subType == MenuSubType.Calendar.getmValue() }

    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor for this
     * class.
     */
    @Parcelize
    data class App(
        val churchLogoURL: String = "",
        val churchStreetAddress: String = "",
        val churchCity: String = "",
        val churchState: String = "",
        val churchZip: String = "",
        val churchLatitude: Double = 0.0,
        val churchLongitude: Double = 0.0,
        val sccrmDomain: String = "",
        val configCode: String = "",
        val description: String = "",
        val genesisAdminFMSUserID: String = "",
        val genesisAdminFMSClientID: String = "",
        val genesisBaseURL: String = "",
        val genesisOrganizationID: String = "",
        val organizationName: String = "",
        val organizationID: Int = 0,
        val name: String = "",
        val resellerName: String = "",
        val resellerId: Int = 0,
        val versionId: String = "",
        val projectId: String = ""
    ) : Parcelable

    @Parcelize
    data class Appearance(
        val colorScheme: ColorScheme,
        val menuStyle: Int = 0,
        val textColor: TextColor,
        val style: Int = 0
    ) : Parcelable {
        /**
         * Each read converts the stored int through `fromValue` again. The enums are not cached.
         */
        val themeStyle: ViewStyle get() = ViewStyle.fromValue(style)
        val menuStyle_2: MenuStyle get() = MenuStyle.fromValue(menuStyle)

        @Parcelize
        data class ColorScheme(
            val accent: String,
            val action: String
        ) : Parcelable

        @Parcelize
        data class TextColor(
            val primaryText: String,
            val secondaryText: String
        ) : Parcelable
    }

    /**
     * `displayOrder` is the only sort key used by `sortedMenu`.
     */
    @Parcelize
    data class Menu(
        val displayOrder: Int = 0,
        val title: String = "",
        val type: Int = 0,
        val subType: Int = 0,
        val menuId: Int = 0
    ) : Parcelable {
        val menuSubTypeValue: MenuSubType get() = MenuSubType.fromValue(subType)

        fun toJSONString(): String {
            return Gson().toJson(this)
        }

        /**
         * `commit()` writes synchronously and replaces any Menu stored earlier under the same key.
         */
        fun storeInSharedPrefs(context: Context) {
            val prefs = context.getSharedPreferences(
                context.getString(R.string.preference_file_key_app_config_v2),
                Context.MODE_PRIVATE
            )
            with(prefs.edit()) {
                putString("AppMenuObject", toJSONString())
                commit()
            }
        }
    }

    @Parcelize
    data class Module(
        val streamingId: String = "",
        val streamingName: String = "",
        val enabled: Boolean = false,
        val moduleType: Int = 0,
        val tabs: List<Tab> = emptyList(),
        val layoutType: Int = 0,
        val showFeatured: Boolean = false,
        val formCategoryId: String = "",
        val featuredId: String = "",
        val featuredType: Int = 0,
        val specialDonationCategoryId: String = "",
        val showUpcomingEvents: Boolean = false
    ) : Parcelable {
        /**
         * A Tab's `tabType` is read differently by each lookup property of Module below.
         */
        @Parcelize
        data class Tab(
            val title: String = "",
            val tabType: Int = 0,
            val formId: String = "",
            val groupFinder: Boolean
        ) : Parcelable

        fun moduleTypeValue(): ModuleType = ModuleType.fromValue(moduleType)
        fun layoutViewType(): ViewLayoutType = ViewLayoutType.fromValue(layoutType)
        fun featuredFeatureType(): FeaturedType = FeaturedType.fromValue(featuredType)

        /**
         * Returns the first tab whose type is 1, even when later tabs share that type. For tab
         * types [2, 1, 1] this yields the second tab. `givingForm` and `peopleGroupsTab` match the
         * same value.
         */
        val contactForm: Tab?
            get() {

                tabs.forEach {
                    if (it.tabType == 1) {
                        return it
                    }
                }

                return null
            }

        val prayerForm: Tab?
            get() {

                tabs.forEach {
                    if (it.tabType == 2) {
                        return it
                    }
                }

                return null
            }

        val givingForm: Tab?
            get() {

                tabs.forEach {
                    if (it.tabType == TAB_GIVING_MAIN) {
                        return it
                    }
                }

                return null
            }

        /**
         * Matches type 2, the same value that `prayerForm` and `peopleDirectoryTab` look for.
         */
        val historyrForm: Tab?
            get() {

                tabs.forEach {
                    if (it.tabType == TAB_GIVING_HISTORY) {
                        return it
                    }
                }

                return null
            }

        val specialForm: Tab?
            get() {

                tabs.forEach {
                    if (it.tabType == TAB_GIVING_SPECIAL) {
                        return it
                    }
                }

                return null
            }

        val peopleGroupsTab: Tab?
            get() {

                tabs.forEach {
                    if (it.tabType == TAB_PEOPLE_GROUPS) {
                        return it
                    }
                }

                return null
            }

        val peopleDirectoryTab: Tab?
            get() {

                tabs.forEach {
                    if (it.tabType == TAB_PEOPLE_DIRECTORY) {
                        return it
                    }
                }

                return null
            }

        fun toJSONString(): String {
            return Gson().toJson(this)
        }

        fun storeInSharedPrefs(context: Context) {
            val prefs = context.getSharedPreferences(
                context.getString(R.string.preference_file_key_app_config_v2),
                Context.MODE_PRIVATE
            )
            with(prefs.edit()) {
                putString("AppModuleObject", toJSONString())
                commit()
            }
        }
    }


    /**
     * Compares raw ints and stops at the first match. The module's `enabled` flag is not
     * consulted.
     */
    fun hasModule(enumModule: ModuleType): Boolean {

        for (module in modules) {
            if (module.moduleType == enumModule.getmValue()) {
                return true
            }
        }

        return false
    }

    fun hasMenus(): Boolean {
        return menu.isNotEmpty()
    }

    fun hasModules(): Boolean {
        return modules.isNotEmpty()
    }

    /**
     * Works on a copy, so `sortedMenu` and `menu` stay unchanged. An item is dropped when its
     * subtype is not a valid module type, or when it is People and `keepPeople` is false. Sorted
     * order survives the removal.
     */
    fun getSortedMenuWithoutUnknownItems(keepPeople: Boolean): List<Menu> {
        val sortedMenu = sortedMenu.toMutableList()
        sortedMenu.removeAll { menu: Menu ->
            (!MenuSubType.isValidModuleType(menu.subType) ||
                    (MenuSubType.People.getmValue() == menu.subType) && !keepPeople)
        }
        return sortedMenu
    }

    /**
     * Appends built-in entries after the last real item. If the last `displayOrder` is 5, Check-in
     * gets 6, Profile 7 and Messages 8. Without a Check-in module, Profile gets 6 and Messages 7.
     * When no menu items survive filtering, nothing is appended and the result is empty.
     */
    fun getSortedMenuWithModules(keepPeople: Boolean): List<Menu> {

        val allModules = getSortedMenuWithoutUnknownItems(keepPeople).toMutableList()
        val lastItem = allModules.lastOrNull()

        lastItem?.let {
            // `increment` counts the entries already appended, so each new `displayOrder` follows
            // directly after the previous one.
            var increment = 0
            if (hasModule(ModuleType.SCCRMCheckIn)) {
                allModules.add(
                    Menu(
                        displayOrder = lastItem.displayOrder + 1,
                        title = "Check-in",
                        subType = CHECKIN_SUBTYPE
                    )
                )
                increment++
            }

            allModules.add(
                Menu(
                    displayOrder = lastItem.displayOrder + increment + 1,
                    title = "Profile",
                    subType = PROFILE_SUBTYPE
                )
            )
            increment++

            allModules.add(
                Menu(
                    displayOrder = lastItem.displayOrder + increment + 1,
                    title = "Messages",
                    subType = MESSAGES_SUBTYPE
                )
            )
        }

        return allModules
    }

    /**
     * Produces "mb2 <application id>:<admin user id>". `Locale.US` keeps the formatting
     * independent of the device locale.
     */
    val authTokenForFMS: String
        get() = String.format(
            Locale.US,
            "mb2 %s:%s",
            NetworkUtils.getFMSApplicationId(),
            app.genesisAdminFMSUserID
        )

    /**
     * Recomputed on every read. `sortedBy` is stable, so items with equal `displayOrder` keep
     * their order from `menu`.
     */
    val sortedMenu: List<Menu>
        get() = menu.sortedBy { it.displayOrder }

    val menuStyle: MenuStyle
        get() = appearance.menuStyle_2

    /**
     * Uses the same People rule that `MenuHelper` applies elsewhere. When the filtered list is
     * empty, `[0]` throws IndexOutOfBoundsException.
     */
    val firstMenu: Menu
        get() {
            return getSortedMenuWithoutUnknownItems(MenuHelper.shouldShowPeopleModule(this))[0]
        }

    /**
     * Throws IndexOutOfBoundsException when `modules` is empty. `isValid()` checks for exactly
     * that case.
     */
    val firstModule: Module
        get() {
            return modules[0]
        }

    fun toJSONString(): String {
        return Gson().toJson(this)
    }

    /**
     * Validity here means only that at least one module exists. Menus and appearance are not
     * checked.
     */
    fun isValid(): Boolean {
        return hasModules()
    }

    /**
     * Serialises the whole config, including `menuUnfiltered`, and overwrites the previous value
     * synchronously.
     */
    fun storeInSharedPrefs(context: Context) {
        val prefs = context.getSharedPreferences(
            context.getString(R.string.preference_file_key_app_config_v2),
            Context.MODE_PRIVATE
        )
        with(prefs.edit()) {
            putString("AppConfigObject", toJSONString())
            commit()
        }
    }
}
