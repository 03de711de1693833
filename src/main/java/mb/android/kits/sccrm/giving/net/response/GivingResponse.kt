/*
 * Shape of the giving API response: status fields plus a list of gift records, each with its
 * category.
 */
package mb.android.kits.sccrm.giving.net.response

data class GivingResponse(
    val data: List<Data> = emptyList(),
    val statusCode: Int = 0,
    val success: Boolean = false
) {
    /**
     * Every property has a default, so each class also gets a no-argument constructor; amount,
     * date, time and fee are kept as strings, not parsed.
     */
    data class Data(
        val id: Int = 0,
        val amount: String = "",
        val date: String = "",
        val time: String = "",
        val method: String = "",
        val transactionId: String = "",
        val subscriptionId: String = "",
        val fee: String = "",
        val note: String = "",
        val checkId: String = "",
        val batchId: String = "",
        val category: GiftCategory = GiftCategory()
    ) {
        data class GiftCategory(
            val id: Int = 0,
            val name: String = ""
        )
    }
}
