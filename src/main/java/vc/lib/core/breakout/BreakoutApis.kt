package vc.lib.core.breakout

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import vc.lib.core.breakout.data.BreakoutRoomInfo

/**
 * The server calls that move a participant into a breakout room and back to the main meeting.
 */
interface BreakoutApis {
    @POST("/api/v1/meeting/breakout/join")
    suspend fun join(@Header("Authorization") meetingToken: String, @Body body: BreakoutJoinBody): BreakoutRoomInfo

    @POST("/api/v1/meeting/{id}/breakout/rejoin")
    suspend fun rejoinParent(@Header("Authorization") meetingToken: String, @Path("id") parentMeetingId: String): BreakoutRoomInfo
}

data class BreakoutJoinBody(val token: String, val breakoutRoomID: String)
