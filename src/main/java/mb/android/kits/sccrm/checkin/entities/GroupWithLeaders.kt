package mb.android.kits.sccrm.checkin.entities

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Room fills leaders with every Leader row whose group_id equals this group's group_id; an empty
 * list means none match.
 */
data class GroupWithLeaders(
        @Embedded val group: Group,
        @Relation(
                parentColumn = "group_id",
                entityColumn = "group_id"
        )
        val leaders: MutableList<Leader>

)
