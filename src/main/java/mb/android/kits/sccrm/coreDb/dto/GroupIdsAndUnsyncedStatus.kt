package mb.android.kits.sccrm.coreDb.dto

/*
 * DTO - Class that holds a Group and the Group's unsynced statuses
 * */
data class GroupIdsAndUnsyncedStatus(
    val groupId : Int,
    val unsynced : Boolean) {
}
