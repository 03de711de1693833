/*
 * Shared single-instance state for a location filter: the address text, its coordinates and the
 * kind of location it came from; the filter turns on only through the address text.
 */
package mb.android.kits.sccrm.groups

object FilterOptionLocation: UseFilter {
    override fun filterActive(): Boolean = this.addressText.isNotEmpty()

    override fun resetState() {
        lat = 0.0
        lon = 0.0
        addressText = ""
        addressType = AddressTypes.ChurchLocation
    }

    var lat: Double = 0.0
    var lon: Double = 0.0
    var addressText: String = ""
    var addressType: AddressTypes = AddressTypes.ChurchLocation

    /**
     * Church locations turn sorting off; because the when is exhaustive, a new kind must be
     * handled here.
     */
    fun sortActive(): Boolean {
        return when (addressType) {
            is AddressTypes.ChurchLocation -> {false}
            is AddressTypes.AddressLocation,
            is AddressTypes.PhoneLocation,
            -> {true}
        }
    }
}
