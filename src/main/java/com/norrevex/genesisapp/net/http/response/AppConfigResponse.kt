/*
 * Models the JSON configuration document as nested immutable data classes that Gson fills by
 * matching each @SerializedName key. The top level groups menu entries, app details, appearance
 * settings and modules, and modules and appearance nest further types of their own. Every property
 * has a default, so Kotlin generates a no-argument constructor. A key absent from the JSON then
 * leaves an empty string, zero, false, an empty list or a default-built child object instead of
 * failing.
 */
package com.norrevex.genesisapp.net.http.response

import com.google.gson.annotations.SerializedName

/**
 * Represents the full configuration response for an application.
 * Includes menu items, app details, appearance settings, and enabled modules.
 */
data class AppConfigResponse(

    @SerializedName("menu")
    val menu: List<Menu> = emptyList(),

    @SerializedName("app")
    val app: App = App(),

    @SerializedName("appearance")
    val appearance: Appearance = Appearance(),

    @SerializedName("modules")
    val modules: List<Module> = emptyList()
) {

    /**
     * One menu entry. The type, subType and menuId values are plain integers with no meaning
     * assigned here. The displayOrder value is kept exactly as received, since nothing in this
     * class sorts by it.
     */
    data class Menu(
        @SerializedName("displayOrder") val displayOrder: Int = 0,
        @SerializedName("title") val title: String = "",
        @SerializedName("type") val type: Int = 0,
        @SerializedName("subType") val subType: Int = 0,
        @SerializedName("menuId") val menuId: Int = 0
    )

    /**
     * Settings for one module. The formCategoryId and featuredId properties are nullable, so an
     * explicit JSON null comes through as null while a missing key still yields the empty-string
     * default. Readers must check for both cases.
     */
    data class Module(
        @SerializedName("streamingId") val streamingId: String = "",
        @SerializedName("streamingName") val streamingName: String = "",
        @SerializedName("enabled") val enabled: Boolean = false,
        @SerializedName("moduleType") val moduleType: Int = 0,
        @SerializedName("tabs") val tabs: List<Tab> = emptyList(),
        @SerializedName("layoutType") val layoutType: Int = 0,
        @SerializedName("showFeatured") val showFeatured: Boolean = false,
        @SerializedName("formCategoryId") val formCategoryId: String? = "",
        @SerializedName("featuredId") val featuredId: String? = "",
        @SerializedName("featuredType") val featuredType: Int = 0,
        @SerializedName("specialDonationCategoryId") val specialDonationCategoryId: String = "",
        @SerializedName("showUpcomingEvents") val showUpcomingEvents: Boolean = false
    ) {
        /**
         * A single tab inside a module. When the tabs key is missing, the module holds an empty
         * list rather than null, so it can be iterated without a null check.
         */
        data class Tab(
            @SerializedName("title") val title: String = "",
            @SerializedName("tabType") val tabType: Int = 0,
            @SerializedName("formId") val formId: String = "",
            @SerializedName("groupFinder") val groupFinder: Boolean = false
        )
    }

    /**
     * Identity and location details of the app's organization. Latitude and longitude default to
     * 0.0 when their keys are missing. A missing coordinate therefore looks the same as a real
     * 0.0, 0.0 pair to code that reads these values.
     */
    data class App(
        @SerializedName("churchLogoURL") val churchLogoURL: String = "",
        @SerializedName("churchStreetAddress") val churchStreetAddress: String = "",
        @SerializedName("churchCity") val churchCity: String = "",
        @SerializedName("churchState") val churchState: String = "",
        @SerializedName("churchZip") val churchZip: String = "",
        @SerializedName("churchLatitude") val churchLatitude: Double = 0.0,
        @SerializedName("churchLongitude") val churchLongitude: Double = 0.0,
        @SerializedName("sccrmDomain") val sccrmDomain: String = "",
        @SerializedName("configCode") val configCode: String = "",
        @SerializedName("description") val description: String = "",
        @SerializedName("genesisAdminFMSUserID") val genesisAdminFMSUserID: String = "",
        @SerializedName("genesisAdminFMSClientID") val genesisAdminFMSClientID: String = "",
        @SerializedName("genesisBaseURL") val genesisBaseURL: String = "",
        @SerializedName("genesisOrganizationID") val genesisOrganizationID: String = "",
        @SerializedName("organizationName") val organizationName: String = "",
        @SerializedName("organizationID") val organizationID: Int = 0,
        @SerializedName("name") val name: String = "",
        @SerializedName("resellerName") val resellerName: String = "",
        @SerializedName("resellerId") val resellerId: Int = 0,
        @SerializedName("versionId") val versionId: String = "",
        @SerializedName("projectId") val projectId: String = ""
    )

    /**
     * Visual settings for the app. The menuStyle and style values are integer codes. Colour values
     * arrive as strings, and nothing here parses or validates them.
     */
    data class Appearance(
        @SerializedName("colorScheme") val colorScheme: ColorScheme = ColorScheme(),
        @SerializedName("menuStyle") val menuStyle: Int = 0,
        @SerializedName("textColor") val textColor: TextColor = TextColor(),
        @SerializedName("style") val style: Int = 0
    ) {
        // Primary and secondary text colours, held as raw strings that stay empty when their keys
        // are absent.
        data class TextColor(
            @SerializedName("primaryText") val primaryText: String = "",
            @SerializedName("secondaryText") val secondaryText: String = ""
        )

        // Accent and action colours, held as raw strings. No conversion to a colour value happens
        // in this class.
        data class ColorScheme(
            @SerializedName("accent") val accent: String = "",
            @SerializedName("action") val action: String = ""
        )
    }
}
