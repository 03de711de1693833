/*
 * Request body that carries the UID given as the primary member of a new family.
 */
package mb.android.kits.sccrm.directory.net.request

data class CreateFamilyRequest(var primary: UID)
