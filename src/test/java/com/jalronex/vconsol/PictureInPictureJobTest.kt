package com.jalronex.vconsol

import androidx.test.platform.app.InstrumentationRegistry
import com.jalronex.vconsol.ui.meetingv2.MeetingRoomJobs
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingFragment
import org.junit.Assert.assertTrue
import org.junit.Test

class PictureInPictureJobTest : MeetingRoomJobs() {
    /**
     * The user leaves the app (Home) during the meeting: it goes on in picture-in-picture,
     * still joined. The small window is the system's: Robolectric only records the request.
     */
    @Test
    fun leavingTheAppKeepsTheMeetingInPictureInPicture() {
        val model = enterRoom()
        InstrumentationRegistry.getInstrumentation().callActivityOnUserLeaving(activity)
        waitUntil("the activity is in picture-in-picture") { activity.isInPictureInPictureMode }
        assertTrue(fragment() is SfuMeetingFragment)
        assertTrue(model.connectionDataMutableLiveData.value != null)
    }
}
