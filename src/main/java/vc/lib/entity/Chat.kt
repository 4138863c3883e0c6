/*
 * Models a chat message as a mutable record that can carry ChatMeta details.
 */
package vc.lib.entity

import java.util.UUID

/**
 * Defaults are evaluated at each construction, so every instance gets a fresh random UUID id and a
 * new prepareTimeForServerFormat timestamp unless the caller passes them.
 */
data class Chat(
    var name: String? = null,
    var from: String? = null,
    var chat: String = "chat",
    var text: String? = null,
    var data: String? = null,
    var type: String? = null,
    var isInComing: Boolean = true,
    var timestamp: String = prepareTimeForServerFormat(),
    var to: String? = null,
    var id: String = UUID.randomUUID().toString(),
    var of: MutableList<String>? = null,
    var deleted: Boolean = false,
    var deletedByMe: Boolean = false,
    var meta: ChatMeta? = null,
)
