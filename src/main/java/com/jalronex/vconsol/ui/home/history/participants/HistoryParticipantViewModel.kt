/*
 * Reads the meeting passed in the screen's navigation arguments and publishes its participant list
 * for the fragment to observe.
 */
package com.jalronex.vconsol.ui.home.history.participants

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalronex.vconsol.ui.home.history.entity.HistoryParticipant
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import javax.inject.Inject

/** The participants of a past meeting, taken from the meeting handed to the screen. */
class HistoryParticipantViewModel @Inject constructor() : ViewModel() {
    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration

    /**
     * Set by initialize; reading it earlier throws, as it is lateinit.
     */
    lateinit var fragment: HistoryParticipantFragment
    var context: Context? = null
    private val participantList = MutableLiveData<List<HistoryParticipant>>()

    /**
     * Hands out the MutableLiveData itself, not a read-only view.
     */
    fun listenParticipantList() = participantList

    fun initialize(context: Context?, fragment: HistoryParticipantFragment, arguments: Bundle?) {
        this.context = context
        this.fragment = fragment
        val history = HistoryParticipantFragmentArgs.fromBundle(arguments ?: Bundle()).history
        // A meeting without a participant list publishes an empty list, so observers get no null
        // from here.
        participantList.value = history.participants ?: emptyList()
    }
}
