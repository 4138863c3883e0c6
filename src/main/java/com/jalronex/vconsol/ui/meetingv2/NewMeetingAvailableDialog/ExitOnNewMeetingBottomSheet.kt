/*
 * Shows a bottom sheet that asks the user whether to leave the current meeting and open a newly
 * received meeting or webinar link. Once the view exists, it gets its own view model and the
 * activity-scoped shared ones. It then waits for the shared view model to publish the active
 * SfuMeetingViewModel, and only after that does it start listening for new intents. Each non-null
 * intent with data renders a Compose prompt that receives this fragment and calls one of the two
 * public handlers, which either forward the intent and leave the meeting or just discard it.
 */
package com.jalronex.vconsol.ui.meetingv2.NewMeetingAvailableDialog

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalronex.jetpackui.screens.meetingv2.exitonnewmeeting.ExitOnNewMeetingCompose
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.FragmentExitOnNewMeetingBottomSheetBinding
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.theming.AppColors
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.Utilities
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import vc.lib.core.interfaces.IConferenceFunctions
import vc.lib.core.lib.ExitType
import androidx.lifecycle.ViewModelProvider

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class ExitOnNewMeetingBottomSheet :  Hilt_ExitOnNewMeetingBottomSheet() {

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    /**
     * Set in onCreateView; the later lifecycle methods dereference it with !!.
     */
    var binding: FragmentExitOnNewMeetingBottomSheetBinding? = null
    var meetingSharedViewModel: MeetingSharedViewModel? = null
    private lateinit var viewModel: ExitOnNewMeetingBottomSheetViewModel
    /**
     * meetingViewModel and conferenceManager stay null until sfuMeetingViewModelLiveData emits, so
     * the handlers below depend on that emission having happened.
     */
    var meetingViewModel: SfuMeetingViewModel? = null
    var applicationActivityViewModel: ApplicationActivityViewModel? = null
    var conferenceManager: IConferenceFunctions? = null
    /**
     * Holds the last non-null intent seen by the observer; handleExitAndNewMeetingJoin forwards it
     * to the activity view model.
     */
    lateinit var intent: Intent

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentExitOnNewMeetingBottomSheetBinding.inflate(inflater, container, false)
        return binding!!.getRoot()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(ExitOnNewMeetingBottomSheetViewModel::class.java)
        // Scoping these to requireActivity() gives the sheet the same instances the meeting screen
        // uses, so values posted here reach it.
        meetingSharedViewModel = ViewModelProvider(requireActivity())
            .get(MeetingSharedViewModel::class.java)
        applicationActivityViewModel = ViewModelProvider(requireActivity())
            .get(ApplicationActivityViewModel::class.java)
        // Makes the dialog window full width and only as tall as its content.
        val params = dialog!!.window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog!!.window!!.attributes = params
        meetingSharedViewModel!!.sfuMeetingViewModelLiveData.observe(
            viewLifecycleOwner
        ) { viewModel ->
            meetingViewModel = viewModel
            conferenceManager = viewModel!!.conferenceManager
            listenMeetingViewmodel()
        }
    }

    override fun onStart() {
        super.onStart()
        // The binding root's parent is the sheet container the behaviour is attached to; expanding
        // it in onStart shows the prompt fully rather than partly collapsed.
        BottomSheetBehavior.from(binding!!.root.parent as View).state =
            BottomSheetBehavior.STATE_EXPANDED
        BottomSheetBehavior.from(binding!!.root.parent as View).maxWidth = ViewGroup.LayoutParams.MATCH_PARENT
    }

    private fun listenMeetingViewmodel() {

        // The null check also filters out the nulls that both handlers post to consume the intent,
        // so clearing it never re-renders the prompt.
        applicationActivityViewModel!!.listenNewIntent().observe(viewLifecycleOwner, Observer { intent ->
            if (intent != null) {
                this.intent = intent
                intent.data?.let {
                    var title = ""
                    var description = ""
                    // If the intent's host equals the webinar_host string, the webinar title and
                    // message are used; any other host gets the general join texts. An intent
                    // without data renders nothing.
                    if (Utilities.getHost(intent).equals(context!!.resources.getString(R.string.webinar_host))) {
                        title = getString(R.string.alert_join_webinara_title)
                        description = getString(R.string.alert_join_webinar_message)
                    } else {
                        title = getString(R.string.alert_join_title)
                        description = getString(R.string.alert_join_message)
                    }
                    binding?.composeView?.setContent {
                        // Light or dark colours are chosen from the system setting each time the
                        // content composes.
                        val appColors: AppColors = if(isSystemInDarkTheme()){themingConfiguration.darkTheme}else{themingConfiguration.lightTheme}
                        AppTheme(appColors) {
                            // Passing this lets the composable's buttons call the two handlers
                            // below.
                            ExitOnNewMeetingCompose(
                                exitOnNewMeetingBottomSheet = this,
                                titleText = title,
                                descriptionText = description
                            )
                        }
                    }
                }
            }
        })




    }

    /**
     * Dismisses the sheet and marks the exit as manual before leaving. It forwards the stored
     * intent, clears the pending one, and only then leaves the meeting.
     */
    fun handleExitAndNewMeetingJoin() {
        dismiss()
        meetingViewModel!!.isMeetingExitTypeManually = true
        applicationActivityViewModel!!.onNewIntentFromMeetingPage(intent)
        applicationActivityViewModel!!.listenNewIntent().postValue(null) // for consuming the new intent.
        conferenceManager!!.leaveMeeting(ExitType.EXIT)
    }

    /**
     * Dismisses without leaving; the pending intent is dropped, so the new link is not opened.
     */
    fun clearExitAndNewMeetingJoin() {
        dismiss()
        applicationActivityViewModel!!.listenNewIntent().postValue(null) // for consuming the new intent.
    }

}
