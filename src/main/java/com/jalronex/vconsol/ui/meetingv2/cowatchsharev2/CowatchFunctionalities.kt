package com.jalronex.vconsol.ui.meetingv2.cowatchsharev2

import vc.lib.core.interfaces.IConferenceFunctions
import vc.lib.entity.CowatchData
import vc.lib.entity.CowatchDocData
import vc.lib.entity.CowatchImageData

/**
 * Turns the sharer's actions into co-watch events for everyone in the meeting: "init" starts a
 * share, "close" ends it and "change" moves a shared document to another page.
 */
class CowatchFunctionalities(private val conferenceManager: IConferenceFunctions?) {

    private fun event(event: String, type: String) =
        CowatchData(event = event, type = type, from = conferenceManager?.me()?.callID)

    fun startImageShare(data: CowatchImageData) {
        conferenceManager?.startCowatchShare(event("init", "image").apply { image = data })
    }

    fun stopImageShare(data: CowatchImageData) {
        conferenceManager?.stopCowatchShare(event("close", "image").apply { image = data })
    }

    fun startPdfShare(data: CowatchDocData) {
        conferenceManager?.startCowatchShare(event("init", "pdf").apply { pdf = data })
    }

    fun stopPdfShare(data: CowatchDocData) {
        conferenceManager?.stopCowatchShare(event("close", "pdf").apply { pdf = data })
    }

    fun changePage(data: CowatchDocData) {
        conferenceManager?.startCowatchShare(event("change", "pdf").apply { pdf = data })
    }
}
