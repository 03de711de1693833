/*
 * Maps a sign-in response to a PermissionsContainer by copying fname, lname, uid, session_id,
 * org_name and isAdmin from source.data.
 */
package mb.android.kits.sccrm.signin.net

import mb.android.kits.sccrm.providers.DataMapper
import mb.android.kits.sccrm.signin.entities.PermissionsContainer
import mb.android.kits.sccrm.signin.net.response.LoginDataResponse

class LoginDataMapper : DataMapper<LoginDataResponse, PermissionsContainer> {
    override fun map(source: LoginDataResponse): PermissionsContainer {
        // Arguments are positional, so their order must match PermissionsContainer's constructor.
        return PermissionsContainer(
            source.data.fname, source.data.lname, source.data.uid,
            source.data.session_id, source.data.org_name, source.data.isAdmin
        )
    }
}
