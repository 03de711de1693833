/*
 * Request body of person fields for an edit; every field defaults to an empty string when not
 * passed.
 */
package mb.android.kits.sccrm.directory.net.request

/**
 * The fields from fname through zipcode are var and can be changed after construction; country and
 * all later fields, including the second address block, are val.
 */
data class EditPersonRequest(var fname: String = "", var lname: String = "", var preferredName: String = "", var phoneCell: String = "", var phoneHome: String = "", var mail: String = "",var address: String = "", var city: String = "", var state: String = "", var zipcode: String = "", val country: String = "", val addressStartDate: String = "", val addressEndDate: String = "", val addressLabel: String = "", val address2: String = "", val city2: String = "", val state2: String = "", val zipcode2: String = "", val country2: String = "", val address2StartDate: String = "", val address2EndDate: String = "", val address2Label: String = "")
