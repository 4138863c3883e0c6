package com.jalronex.vconsol.ui.meetingv2

import com.jalronex.vconsol.ui.meetingv2.entity.PrivateChatAndParticipant

// Orders private chats by the timestamp of their latest message, newest first
class PrivateChatComparator<T> : java.util.Comparator<PrivateChatAndParticipant> {
    /**
     * A chat list that is null or empty gives a null timestamp. Null ranks lowest, so such entries
     * sort last.
     */
    override fun compare(p0: PrivateChatAndParticipant, p1: PrivateChatAndParticipant): Int =
        compareValues(
            p1.chats?.lastOrNull()?.timestamp,
            p0.chats?.lastOrNull()?.timestamp

        )

}
