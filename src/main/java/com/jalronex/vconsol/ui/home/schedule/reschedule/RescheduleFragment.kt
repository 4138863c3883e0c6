/*
 * Hosts the reschedule screen: the view is a Compose tree inside an inflated layout, and the
 * fragment wires a fragment-scoped ScheduleViewModel to an activity-scoped
 * ScheduleSharedViewModel. In onViewCreated the "conference" argument is read, both view models
 * are obtained, and the schedule view model is given its context, fragment, shared model and
 * binding before initialize(). It is then published through the shared LiveData, its observers are
 * attached, and setInitialUi fills the screen from the conference. Most observers pass each new
 * value back into the same view model, either to a handler or into a plain field.
 */
package com.jalronex.vconsol.ui.home.schedule.reschedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import com.jalronex.jetpackui.screens.reschedule.RescheduleConferenceCompose
import com.jalronex.vconsol.databinding.RescheduleFragmentBinding
import com.jalronex.vconsol.ui.home.conference.entity.Conference
import com.jalronex.vconsol.ui.home.schedule.ScheduleSharedViewModel
import com.jalronex.vconsol.ui.home.schedule.ScheduleViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt injects themingConfiguration through the base class, so it is set before onViewCreated
 * reads it.
 */
@AndroidEntryPoint(Fragment::class)
class RescheduleFragment : Hilt_RescheduleFragment() {
    /**
     * Set in onCreateView and also handed to the view model as rescheduleBinding.
     */
    private var binding: RescheduleFragmentBinding? = null
    /**
     * These three stay null until onViewCreated, and every later use unwraps them with !!, so
     * nothing may read them before the view exists.
     */
    var viewModel: ScheduleViewModel? = null
    var sharedViewModel: ScheduleSharedViewModel? = null
    var conference: Conference? = null

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RescheduleFragmentBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        conference = requireArguments().getSerializable("conference") as Conference?
        viewModel = ViewModelProvider(this).get(
            ScheduleViewModel::class.java
        )
        // Scoped to the activity, so other screens get this same instance, while the
        // ScheduleViewModel above lives with this fragment.
        sharedViewModel = ViewModelProvider(requireActivity()).get(
            ScheduleSharedViewModel::class.java
        )
        // These fields are assigned before initialize() so it runs with the fragment, binding and
        // shared model already in place; isSchedule is false on this screen.
        viewModel!!.isSchedule = false
        viewModel!!.context = context
        viewModel!!.rescheduleFragment = this
        viewModel!!.sharedViewModel = sharedViewModel
        viewModel!!.rescheduleBinding = binding
        viewModel!!.initialize()
        // postValue delivers on the main thread later, so readers of the shared value see this
        // view model only after the post runs.
        sharedViewModel!!.scheduleViewModelMutableLiveData.postValue(viewModel)

        viewModelListener()
        viewModel!!.setInitialUi(conference!!)
        // If the theme chosen for the current system mode is null, the compose view is left empty.
        binding!!.composeView.setContent {
            val useDarkTheme = isSystemInDarkTheme()
            val colors = if (useDarkTheme) {
                themingConfiguration.darkTheme
            } else {
                themingConfiguration.lightTheme
            }
            if (colors != null) {
                AppTheme(colors = colors) {
                    RescheduleConferenceCompose(
                        sharedViewModel!!,
                        viewModel!!
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        // The shared value is scoped to the activity, so drop this view model from it when the
        // view goes away; onViewCreated posts it again when a new view is created. On a
        // configuration change it stays, since dialogs restored on top read it before that post.
        if (activity?.isChangingConfigurations != true &&
            sharedViewModel?.scheduleViewModelMutableLiveData?.value === viewModel) {
            sharedViewModel?.scheduleViewModelMutableLiveData?.value = null
        }
        super.onDestroyView()
    }

    /**
     * Every observer uses viewLifecycleOwner, so all of them are removed with the view and bound
     * again in the next onViewCreated.
     */
    private fun viewModelListener() {
        viewModel!!.waitingRoomEnableStatusMutableLiveData.observe(
            viewLifecycleOwner
        ) { status -> viewModel!!.handleWaitingRoomEnableStatus(status) }
        sharedViewModel!!.listenTimeZone()
            .observe(viewLifecycleOwner) { timeZoneName ->
                viewModel!!.handletimeZone(
                    timeZoneName
                )
            }
        viewModel!!.listenStartDate()
            .observe(viewLifecycleOwner) { selectedDate ->
                viewModel!!.handleStartDateAndtime(selectedDate)
                // A new start date is handled first, then passed to checkAndSetEndDate so the end
                // date is checked against it.
                viewModel!!.checkAndSetEndDate(selectedDate)
            }
        viewModel!!.listenEndDate().observe(viewLifecycleOwner) { selectedDate ->
            viewModel!!.handleEndDateAndTime(selectedDate)
        }
        viewModel!!.listenScheduleSuccess().observe(viewLifecycleOwner) { isScheduleSuccess ->
            if (isScheduleSuccess) viewModel!!.handleRescheduleSuccess()
        }
        // Each failure message is shown as a short toast.
        viewModel!!.listenScheduleFail().observe(viewLifecycleOwner) { errorMsg ->
            Toast.makeText(
                context, errorMsg,
                Toast.LENGTH_SHORT
            ).show()
        }
        // These observers copy each LiveData value into a plain property of the view model.
        viewModel!!.screensharePermissionMutableLiveData.observe(
            viewLifecycleOwner
        ) { isNeedsPermission -> viewModel!!.needsContentPermission = isNeedsPermission }
        viewModel!!.muteOnJoinMutableLiveData.observe(viewLifecycleOwner) { isMuteOnJoin ->
            viewModel!!.audioMuted = isMuteOnJoin
        }
        viewModel!!.videoFirstMutableLiveData.observe(viewLifecycleOwner) { isVideoFirst ->
            viewModel!!.videoFirst = isVideoFirst
        }
        viewModel!!.videoOnlyMutableLiveData.observe(viewLifecycleOwner) { isVideoOnly ->
            viewModel!!.videoOnly = isVideoOnly
        }
        viewModel!!.autoRecordMutableLiveData.observe(viewLifecycleOwner) { isAutoRecord ->
            viewModel!!.autoRecord = isAutoRecord
        }
    }
}
