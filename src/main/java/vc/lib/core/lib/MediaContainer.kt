package vc.lib.core.lib

import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import vc.di.ConferenceScope
import vc.di.VConsolThreadBox
import vc.lib.core.sfu.VideoQuality
import vc.lib.core.sfu.data.Subscribe
import vc.lib.core.video.ProxyVideoSink
import vc.lib.core.video.VideoType
import vc.lib.utils.CommonUtils

/**
 * One video of the meeting as the app shows it: whose it is, its kind, the sink it renders from,
 * and its pinning. subscribeVideo/unsuscribeVideo ask the media server to send or stop sending it.
 */
class MediaContainer(
    val id: String,
    val type: VideoType,
    val name: String,
    remoteView: ProxyVideoSink? = null
) {
    var proxyVideoSink: ProxyVideoSink? = remoteView
    var adminPinned = false
    var localpinned = false
    var localPinTime = 0L

    fun subscribeVideo(quality: VideoQuality) {
        send("consumer-subscribe", Subscribe(id, "video", quality.value))
    }

    fun unsuscribeVideo() {
        send("consumer-unsubscribe", Subscribe(id, "video"))
    }

    private fun send(event: String, subscribe: Subscribe) {
        val scope = GlobalContext.getOrNull()?.getScopeOrNull(ConferenceScope.CONF_SCOPE) ?: return
        if (scope.closed) return
        val signalling = scope.getOrNull<Signalling>() ?: return
        val threadBox = scope.getOrNull<VConsolThreadBox>() ?: return
        val data = CommonUtils.GSON.toJson(subscribe)
        threadBox.io.launch { signalling.sendEvents(event, data) }
    }
}
