package mb.android.kits.sccrm.signin.net

import mb.android.kits.sccrm.checkin.net.response.PeopleForGroupResponse
import mb.android.kits.sccrm.directory.entities.Person
import mb.android.kits.sccrm.providers.DataMapper

/**
 * PeopleForGroupResponse declares no people payload (only statusCode and success), so there is
 * no one to map and the list is empty.
 */
class PersonMapper : DataMapper<PeopleForGroupResponse, List<Person>> {
    /**
     * The source is never read, so a success and a failure response give the same empty result.
     */
    override fun map(source: PeopleForGroupResponse): List<Person> = emptyList()
}
