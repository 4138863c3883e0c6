/*
 * Holds nullable recipient and forward counts plus origin details.
 */
package com.jalronex.vconsol.ui.home.chat.data

data class ChatMetaData(
    var recipientsCount: Int? = null,
    var forwardedCount: Int? = null,
    var originator: String? = null,
    var originatedTime: String? = null
)
