package mb.android.kits.sccrm.checkin.entities

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Room fills leaders with every Leader row whose groupCreatorId equals this group's groupId; an empty
 * list means none match.
 */
data class GroupWithLeaders(
        @Embedded val group: Group,
        @Relation(
                parentColumn = "groupId",
                entityColumn = "groupCreatorId"
        )
        val leaders: List<Leader>

)
