/*
 * Copies uid, fname, lname, session_id and org_name from an add-person reply's data into an
 * AddPersonResult. The values are passed by position, so their order must match that constructor.
 */
package mb.android.kits.sccrm.directory

import mb.android.kits.sccrm.directory.entities.AddPersonResult
import mb.android.kits.sccrm.directory.net.response.AddPersonResponse
import mb.android.kits.sccrm.providers.DataMapper

class AddPersonResultMapper : DataMapper<AddPersonResponse, AddPersonResult> {
    override fun map(source: AddPersonResponse): AddPersonResult {
        return AddPersonResult(
            source.data.uid, source.data.fname, source.data.lname,
            source.data.session_id, source.data.org_name
        )
    }
}
