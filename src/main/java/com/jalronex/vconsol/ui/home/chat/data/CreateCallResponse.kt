/*
 * Holds the returned meetings in a mutable list that starts empty.
 */
package com.jalronex.vconsol.ui.home.chat.data

import java.util.ArrayList

data class CreateCallResponse(
    var meetings:ArrayList<MeetingMetaData> = arrayListOf()
)
