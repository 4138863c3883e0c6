/*
 * Wraps a single optional JoinUrlTemplateV1 under v1, which stays null until set.
 */
package com.jalronex.vconsol.ui.home.chat.data

data class ImUrlCustomMessageTemplate(
    var v1: JoinUrlTemplateV1?=null
)
