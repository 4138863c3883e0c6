package com.jalronex.vconsol.ui.home.schedule.invite

import com.jalronex.vconsol.ui.home.contact.entity.Contacts

/**
 * The invitee picking state of the schedule form: all contacts, the sorted contact and group lists,
 * and the active and passive selections.
 */
class InviteTempData {
    var allContacts: Contacts? = null
    var allFilteredContacts: Contacts? = null
    var allFilteredGroups: Contacts? = null
    var userSelectedAllActiveContacts: Contacts? = null
    var userSelectedAllPassiveContacts: Contacts? = null
}
