/*
 * Holds home-screen meeting state in plain mutable fields and LiveData holders, with no logic
 * linking them.
 */
package com.jalronex.vconsol.ui.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jalronex.vconsol.ui.auth.join.entity.RoomParams
import com.jalronex.vconsol.ui.webinar.webinarview.WebinarBaseViewModel

import javax.inject.Inject

class HomeSharedViewModel @Inject constructor() : ViewModel() {
    var instantMeeting = false
    var meetingId:String? = null
    var webinarBaseViewModelLiveData = MutableLiveData<WebinarBaseViewModel>()
    /**
     * Writing this field does not post to roomParamsMutableLiveData, so observers see only values
     * set on that holder.
     */
    var roomParams: RoomParams? = null
    var roomParamsMutableLiveData = MutableLiveData<RoomParams?>()
}
