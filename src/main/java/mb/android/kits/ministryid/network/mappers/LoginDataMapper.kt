/*
 * Builds a PermissionsContainer from a login response by copying six fields out of its data block,
 * with the arguments passed by position.
 */
package mb.android.kits.ministryid.network.mappers

import mb.android.kits.ministryid.entities.PermissionsContainer
import mb.android.kits.ministryid.network.response.LoginDataResponse
import mb.android.kits.ministryid.providers.DataMapper

class LoginDataMapper : DataMapper<LoginDataResponse, PermissionsContainer> {
    override fun map(source: LoginDataResponse): PermissionsContainer {
        // Because the arguments are positional, their order must match PermissionsContainer's
        // constructor.
        return PermissionsContainer(
            source.data.fname, source.data.lname, source.data.uid,
            source.data.session_id, source.data.org_name, source.data.isAdmin
        )
    }
}
