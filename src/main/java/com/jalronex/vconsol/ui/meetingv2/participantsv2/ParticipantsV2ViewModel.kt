/*
 * Keeps the state and navigation actions used by the participants dialog's Compose screen. The
 * fragment must call initialize first, because reading the lateinit fields before then throws.
 * openParticipantControl stores the chosen participant before navigating, so the opened sheet can
 * read it from this model.
 */
package com.jalronex.vconsol.ui.meetingv2.participantsv2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.FragmentParticipantsV2Binding
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.utils.Utilities
import javax.inject.Inject
import vc.lib.entity.Participant

class ParticipantsV2ViewModel @Inject constructor(): ViewModel() {

    private val TAG = "ParticipantsV2ViewModel"
    lateinit var participantsV2Fragment: ParticipantsV2Fragment
    lateinit var context: Context


    lateinit var binding: FragmentParticipantsV2Binding

    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration

    /**
     * Null until openParticipantControl stores a participant, and it keeps the last one chosen.
     */
    var selectedActiveParticipant : Participant? = null

    fun initialize(context: Context,
                   participantsV2Fragment: ParticipantsV2Fragment,
                   binding: FragmentParticipantsV2Binding)
    {
        this.context = context
        this.participantsV2Fragment = participantsV2Fragment
        this.binding = binding
    }


    /**
     * Opens the participants options bottom sheet.
     */
    fun openMoreOptions() {
        // Finds the nav controller from the view of whichever fragment Utilities reports as
        // visible, not from participantsV2Fragment. requireView throws if that fragment has no
        // view.
        val navController = Navigation.findNavController(Utilities.getCurrentVisibleFragment().requireView())
        navController.navigate(R.id.participantsOptionsBottomSheeetV2)
    }

    /**
     * Opens the moderator's sheet for one person: the active or the passive control sheet, which
     * read the person from selectedActiveParticipant.
     */
    fun openParticipantControl(participant: Participant, destinationId: Int) {
        // Stored before navigate, so the destination sheet already finds the person when it opens.
        selectedActiveParticipant = participant
        NavHostFragment.findNavController(participantsV2Fragment).navigate(destinationId)
    }
}
