/*
 * Converts a stations API response into Station entities, one per entry in data and in the same
 * order, copying name, id, active and self-checkin flag.
 */
package mb.android.kits.sccrm.checkin.net

import mb.android.kits.sccrm.checkin.entities.Station
import mb.android.kits.sccrm.checkin.net.response.StationsResponse
import mb.android.kits.sccrm.providers.DataMapper

class StationsMapper: DataMapper<StationsResponse, List<Station>> {
    override fun map(source: StationsResponse): List<Station> {
        return source.data.map { Station(it.name, it.id, it.active, it.selfCheckinEnabled) }
    }
}
