package com.jalronex.vconsol.ui.meeting.meetingInvite

import com.jalronex.vconsol.ui.home.contact.entity.Contact

/** The body of an invitation: the people invited as active participants and as passive ones. */
data class MeetingInvite(
    val active: List<Contact>,
    val passive: List<Contact>
)
