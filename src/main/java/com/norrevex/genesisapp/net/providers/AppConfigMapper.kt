/*
 * Turns the network configuration response into the app's AppConfigObjectV2 model in one pass. It
 * copies the menu, the app details, the appearance and the modules with their tabs. Fields written
 * with an elvis fallback become empty strings when the response leaves them null, and all other
 * fields are passed through unchanged. The mapper keeps no state, so one instance can map any
 * number of responses.
 */
package com.norrevex.genesisapp.net.providers

import com.norrevex.genesisapp.models.AppConfigObjectV2
import com.norrevex.genesisapp.net.DataMapper
import com.norrevex.genesisapp.net.http.response.AppConfigResponse

class AppConfigMapper : DataMapper<AppConfigResponse, AppConfigObjectV2> {
    override fun map(source: AppConfigResponse): AppConfigObjectV2 {

        // Entries keep the response order. displayOrder is copied but not applied, and no entry is
        // dropped, which matches the menuUnfiltered name used for the result.
        val menuList = source.menu.map { menu ->
            AppConfigObjectV2.Menu(
                displayOrder = menu.displayOrder,
                title = menu.title,
                type = menu.type,
                subType = menu.subType,
                menuId = menu.menuId
            )
        }

        // Address, coordinates, organizationID and resellerId are copied as they are. Every other
        // text field here falls back to "".
        val app = AppConfigObjectV2.App(
            churchLogoURL = source.app.churchLogoURL ?: "",
            churchStreetAddress = source.app.churchStreetAddress,
            churchCity = source.app.churchCity,
            churchState = source.app.churchState,
            churchZip = source.app.churchZip,
            churchLatitude = source.app.churchLatitude,
            churchLongitude = source.app.churchLongitude,
            sccrmDomain = source.app.sccrmDomain ?: "",
            configCode = source.app.configCode ?: "",
            description = source.app.description ?: "",
            genesisAdminFMSUserID = source.app.genesisAdminFMSUserID ?: "",
            genesisAdminFMSClientID = source.app.genesisAdminFMSClientID ?: "",
            genesisBaseURL = source.app.genesisBaseURL ?: "",
            genesisOrganizationID = source.app.genesisOrganizationID ?: "",
            organizationName = source.app.organizationName ?: "",
            organizationID = source.app.organizationID,
            name = source.app.name ?: "",
            resellerName = source.app.resellerName ?: "",
            resellerId = source.app.resellerId,
            versionId = source.app.versionId ?: "",
            projectId = source.app.projectId ?:""
        )

        // ColorScheme and TextColor take their values by position, as do menuStyle and style, so
        // these arguments must stay in the constructors' parameter order.
        val appearance = AppConfigObjectV2.Appearance(
            colorScheme = AppConfigObjectV2.Appearance.ColorScheme(
                source.appearance.colorScheme.accent ?: "",
                source.appearance.colorScheme.action ?: "",
            ),
            source.appearance.menuStyle,
            textColor = AppConfigObjectV2.Appearance.TextColor(
                source.appearance.textColor.primaryText ?: "",
                source.appearance.textColor.secondaryText ?: "",
            ),
            source.appearance.style,
        )

        // Tabs are mapped first, one Tab per response tab in order. A missing title or formId
        // becomes "".
        val moduleList = source.modules.map { module ->
            val tabList = module.tabs.map { tab ->
                AppConfigObjectV2.Module.Tab(
                    title = tab.title ?: "",
                    tabType = tab.tabType,
                    formId = tab.formId ?: "",
                    groupFinder = tab.groupFinder
                )
            }
            // featuredId goes through toString rather than an elvis fallback, so a value such as
            // 42 becomes "42".
            AppConfigObjectV2.Module(
                streamingId = module.streamingId ?: "",
                streamingName = module.streamingName ?: "",
                enabled = module.enabled,
                moduleType = module.moduleType,
                tabs = tabList,
                layoutType = module.layoutType,
                showFeatured = module.showFeatured,
                formCategoryId = module.formCategoryId ?: "",
                featuredId = module.featuredId.toString(),
                featuredType = module.featuredType,
                specialDonationCategoryId = module.specialDonationCategoryId ?: "",
                showUpcomingEvents = module.showUpcomingEvents,
            )
        }

        // All four parts are built before the result exists, so an exception in any step means
        // nothing is returned.
        return AppConfigObjectV2(
            menuUnfiltered = menuList,
            app = app,
            appearance = appearance,
            modules = moduleList
        )
    }
}
