package com.norrevex.genesisapp.messages.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One stored message, keyed by the server's id; isRead is kept on the device only.
 */
@Entity(tableName = "Messages")
data class Message(
    @ColumnInfo(name = "isRead") val isRead: Boolean,
    @ColumnInfo(name = "body") val body: String,
    @ColumnInfo(name = "dateCreated") val dateCreated: String,
    @ColumnInfo(name = "dateModified") val dateModified: String,
    @PrimaryKey @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "isDeleted") val isDeleted: Boolean,
    @ColumnInfo(name = "organizationId") val organizationId: String,
    @ColumnInfo(name = "profileId") val profileId: String,
    @ColumnInfo(name = "scheduled") val scheduled: Boolean,
    @ColumnInfo(name = "scheduledTime") val scheduledTime: String,
    @ColumnInfo(name = "sent") val sent: Boolean,
    @ColumnInfo(name = "subject") val subject: String,
    @ColumnInfo(name = "type") val type: Int
)
