/*
 * Builds a GetPersonResult by copying every field of the reply's data, passed positionally in the
 * result's constructor order. Only visibility is changed: a null becomes a default
 * GetPersonResult.Visibility(). The provider calls it only after checking that data is not null.
 */
package mb.android.kits.sccrm.directory

import mb.android.kits.sccrm.directory.entities.GetPersonResult
import mb.android.kits.sccrm.directory.net.response.GetPersonResponse
import mb.android.kits.sccrm.providers.DataMapper

class GetPersonMapper : DataMapper<GetPersonResponse, GetPersonResult> {

    override fun map(source: GetPersonResponse): GetPersonResult {
        // These are positional arguments, so a field added or moved in GetPersonResult must be
        // moved here too. Otherwise same-typed values land in the wrong fields.
        return GetPersonResult(
            source.data.fname, source.data.lname,
            source.data.preferredName,
            source.data.phoneCell, source.data.phoneHome,
            source.data.phoneWork, source.data.mail,
            source.data.secondaryEmail, source.data.address,
            source.data.city, source.data.state,
            source.data.zipcode, source.data.country,
            source.data.addressStartDate,
            source.data.addressEndDate, source.data.addressLabel,
            source.data.address2, source.data.city2, source.data.state2,
            source.data.zipcode2, source.data.country2, source.data.address2StartDate,
            source.data.address2EndDate, source.data.address2Label,
            source.data.canEdit, source.data.canEditPicture, source.data.fid,
            source.data.dateBirth, source.data.hasPicture, source.data.family,
            source.data.visibility ?: GetPersonResult.Visibility(), source.data.groups
        )
    }
}
