/*
 * Holds five mutable LiveData holders and no logic of its own, so any component given this
 * no-argument injected view model can post a value to one holder and every observer of that holder
 * receives it.
 */
package com.jalronex.vconsol.ui.home.conference

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalronex.vconsol.ui.home.conference.conferenceInfo.ConferenceInfoViewModel
import com.jalronex.vconsol.ui.home.conference.entity.Conference
import javax.inject.Inject

class ConferenceSharedViewModel @Inject constructor() : ViewModel() {
    var moveToMeetingPageForTabletView = MutableLiveData<String>()
    var conferenceInfoViewModelMutableLiveData=MutableLiveData<ConferenceInfoViewModel>()
    var conferenceUpdateHandling=MutableLiveData<Boolean>()
    var conferenceDeleteHandlingForTablet=MutableLiveData<Boolean>()
    var moveToReschedulePageForTabletView = MutableLiveData<Conference>()
}
