/*
 * Room row holding a conversation's thread links, after and previous, plus an activeAt time.
 */
package com.jalronex.vconsol.ui.home.chat.roomdb.entity

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.jalronex.vconsol.ui.home.chat.data.Thread
import java.util.UUID

/**
 * The default key is a new random UUID, so each row built without a key is distinct.
 */
@Entity(tableName = "thread")
data class ThreadEntity(
    @PrimaryKey @NonNull
    var primarykey: String = UUID.randomUUID().toString(),
   var conversationID: String? = null,
   var after: String? = null,
   var previous: String? = null,
   var activeAt: String? = null
) {
    /**
     * A null thread leaves after and previous null, activeAt is never set here, and each call
     * creates a new UUID key.
     */
    @Ignore
    constructor(thread: Thread?, conversationId: String) : this(
        UUID.randomUUID().toString(),
        conversationId,
        thread?.after,
        thread?.previous

    )


}
