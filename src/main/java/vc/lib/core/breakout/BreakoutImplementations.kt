/*
 * joinToBreakoutRoom and rejoinToParentRoom add the Bearer prefix to the meeting token and pass
 * their request to move. move runs the request off the main thread and hands the returned room to
 * the listener on the main thread.
 */
package vc.lib.core.breakout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import vc.lib.core.breakout.data.BreakoutRoomInfo
import vc.lib.core.breakout.interfaces.IOnBreakoutListner
import vc.lib.utils.VCLogger
import vc.v1.core.utils.RetrofitUtil

/**
 * Asks the server for the room to move to (a breakout room, or the main meeting again) and hands
 * it to the listener, which reconnects there.
 */
class BreakoutImplementations(private val listener: IOnBreakoutListner, baseUrl: String) {
    private val apis = RetrofitUtil.createRetrofit(baseUrl).create(BreakoutApis::class.java)

    fun joinToBreakoutRoom(meetingToken: String, breakoutToken: String, breakoutRoomID: String) =
        move { apis.join("Bearer $meetingToken", BreakoutJoinBody(breakoutToken, breakoutRoomID)) }

    fun rejoinToParentRoom(parentMeetingId: String, meetingToken: String) =
        move { apis.rejoinParent("Bearer $meetingToken", parentMeetingId) }

    private fun move(call: suspend () -> BreakoutRoomInfo) {
        // Each call gets its own scope on the IO dispatcher, and nothing here holds or cancels it.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val room = call()
                withContext(Dispatchers.Main) { listener.reconnectAndJoinToBreakoutRoom(room) }
            } catch (e: Exception) {
                // Any exception, whether from the network or an HTTP error, is only logged, and
                // the listener is not called.
                VCLogger.printe("BreakoutImplementations", "Moving to room failed: $e")
            }
        }
    }
}
