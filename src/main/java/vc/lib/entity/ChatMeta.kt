/*
 * Holds optional name and integer size metadata attached to a Chat.
 */
package vc.lib.entity

data class ChatMeta (
    var name: String? = null,
    var size: Int? = null
)
