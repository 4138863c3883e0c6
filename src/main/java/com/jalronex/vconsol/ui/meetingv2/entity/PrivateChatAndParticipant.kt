/*
 * Pairs a participant with its chats; as a plain class, equality is by reference, and chatCount is
 * stored, not computed from chats.
 */
package com.jalronex.vconsol.ui.meetingv2.entity

import java.util.ArrayList

import vc.lib.entity.Chat
import vc.lib.entity.Participant

class PrivateChatAndParticipant(
    var chats: ArrayList<Chat>,
    var participant: Participant,
    var available: Boolean = false,
    var chatCount: Int = 0
)
