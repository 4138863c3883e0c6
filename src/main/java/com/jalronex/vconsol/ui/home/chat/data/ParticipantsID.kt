/*
 * Wraps a participant id list; the list and its entries may be null.
 */
package com.jalronex.vconsol.ui.home.chat.data

data class ParticipantsID(val participants:List<String?>? = null)
