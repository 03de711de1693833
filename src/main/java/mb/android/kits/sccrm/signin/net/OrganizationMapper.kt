/*
 * Rebuilds an organization response as an Organization, turning each nested block
 * (self-registration, directory, church, white label) into the matching Organization nested type
 * and passing the time zone through unchanged.
 */
package mb.android.kits.sccrm.signin.net

import mb.android.kits.sccrm.providers.DataMapper
import mb.android.kits.sccrm.signin.entities.Organization
import mb.android.kits.sccrm.signin.net.response.OrganizationResponse

class OrganizationMapper : DataMapper<OrganizationResponse, Organization> {
    override fun map(source: OrganizationResponse): Organization {
        val data = source.data
        // All arguments are positional, so church's timeZone, dateFormat, phoneFrormat and
        // currencyLocale must stay in the order Organization.Church declares them; the church time
        // zone is separate from data.timeZone.
        return Organization(
            Organization.SelfRegistration(data.selfRegistration.enabled, data.selfRegistration.gid),
            data.timeZone,
            Organization.Directory(data.directory.enabled, data.directory.allowedFields, data.directory.gid),
            Organization.Church(
                data.church.id, data.church.name, data.church.logo, data.church.address,
                data.church.timeZone, data.church.dateFormat, data.church.phoneFrormat,
                data.church.currencyLocale
            ),
            Organization.WhiteLabel(
                data.whitelabel.id, data.whitelabel.name, data.whitelabel.domain,
                data.whitelabel.privacyPolicyUrl
            )
        )
    }
}
