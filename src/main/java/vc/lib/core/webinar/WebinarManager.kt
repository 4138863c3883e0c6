package vc.lib.core.webinar

import vc.lib.core.webinar.params.WebinarParams
import vc.lib.entity.Chat

/**
 * The chat of a webinar: joining opens its event stream, chat sends a message.
 */
class WebinarManager {
    private var signalling: WSignalling? = null

    fun joinWebinar(params: WebinarParams) {
        signalling?.disconnectServer()
        signalling = WSignalling(params)
    }

    fun chat(chat: Chat) {
        signalling?.sendEvent("chat", chat)
    }
}
