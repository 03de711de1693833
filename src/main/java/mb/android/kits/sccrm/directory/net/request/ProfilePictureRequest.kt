/*
 * Picture request whose private action and coordinates keep their defaults, while height, width
 * and picture stay mutable.
 */
package mb.android.kits.sccrm.directory.net.request

data class ProfilePictureRequest(private val action: String = "UPLOAD", private val coordX: String = "0", private val coordY: String = "0", var height: String = "", var width: String = "", var picture: String = "")
