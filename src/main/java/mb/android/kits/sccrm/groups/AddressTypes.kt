/*
 * Closed set of location kinds, so a when over them needs no else branch.
 */
package mb.android.kits.sccrm.groups

sealed class AddressTypes {
    object ChurchLocation: AddressTypes()
    object PhoneLocation: AddressTypes()
    object AddressLocation: AddressTypes()
}
