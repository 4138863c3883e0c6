/*
 * Holds one chat conversation's details as a mostly mutable model, and can be built straight from
 * a stored ConversationEntity by copying each field across one to one.
 */
package com.jalronex.vconsol.ui.home.chat.data

import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationEntity

data class Conversation(
    val createdAt: String,
    var group: Boolean?,
    val id: String,
    var name: String?,
    var description: String?,
    var lastInvite: String? = null,
    var lastMessage: String? = null,
    val updatedAt: String? = null,
    var memberCanSend: Boolean = true,
    val logo: String? =null,
    var createdById: String? = null
) {
    /**
     * A null entity, or null fields in it, yield empty createdAt and id, memberCanSend true, and
     * null for every other field.
     */
    constructor(nc: ConversationEntity?) : this(
        nc?.createdAt ?: "",
        nc?.group,
        nc?.id ?: "",
        nc?.name,
        nc?.description,
        nc?.lastInvite,
        nc?.lastMessage,
        nc?.updatedAt,
        nc?.memberCanSend ?: true,
        nc?.logo,
        nc?.createdById
    )
}
