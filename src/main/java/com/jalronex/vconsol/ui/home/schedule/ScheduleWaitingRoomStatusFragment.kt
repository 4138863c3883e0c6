/*
 * Shows a bottom sheet that renders the waiting-room status screen in Compose, driven by the
 * schedule published through an activity-scoped shared view model. onCreateView inflates the
 * binding, then onViewCreated obtains the view models and subscribes to the shared schedule
 * LiveData. Each emitted schedule is stored, passed to the fragment's own view model, turned into
 * a waiting-room flag pair, and used to reset the Compose content. onStart expands the sheet
 * fully.
 */
package com.jalronex.vconsol.ui.home.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalronex.jetpackui.screens.schedule.ScheduleWaitingCompose
import com.jalronex.vconsol.databinding.ScheduleWaitingRoomStatusFragmentBinding
import com.jalronex.vconsol.ui.home.schedule.entity.WaitingRoomEnableStatus
import com.jalronex.vconsol.ui.theming.AppColors
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The fragment extends the Hilt-generated base named by the annotation, which injects
 * themingConfiguration in onAttach, before any view callback reads it.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class ScheduleWaitingRoomStatusFragment : Hilt_ScheduleWaitingRoomStatusFragment() {

    private var binding: ScheduleWaitingRoomStatusFragmentBinding? = null

    internal var viewModel: ScheduleWaitingRoomStatusViewModel? = null

    private var scheduleSharedViewModel: ScheduleSharedViewModel? = null
    var sharedViewModel: ScheduleSharedViewModel? = null

    private var scheduleViewModel: ScheduleViewModel? = null

    var waitingRoomEnableStatus: WaitingRoomEnableStatus? = null

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    /**
     * By onStart the dialog has placed this view inside the sheet container, so its parent carries
     * the BottomSheetBehavior; forcing STATE_EXPANDED skips the collapsed peek height.
     */
    override fun onStart() {
        super.onStart()
        (requireView().parent as View)
            .also { parent -> BottomSheetBehavior.from(parent).state = BottomSheetBehavior.STATE_EXPANDED }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View { // Inflate the layout for this fragment
        binding = ScheduleWaitingRoomStatusFragmentBinding.inflate(inflater)
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both shared lookups use the activity as owner with the same class, so they resolve to
        // one instance shared with the activity's other screens.
        scheduleSharedViewModel = ViewModelProvider(requireActivity()).get(ScheduleSharedViewModel::class.java)
        // Scoped to this fragment, so this view model lives only as long as the sheet.
        viewModel = ViewModelProvider(this).get(ScheduleWaitingRoomStatusViewModel::class.java)
        sharedViewModel = ViewModelProvider(requireActivity()).get(ScheduleSharedViewModel::class.java)
        // Must follow the assignments above, because the observer dereferences these fields with
        // !!.
        listenSharedViewModel()

        setValuesToUI()

        handleClickEvents()
    }

    private fun listenSharedViewModel() {
        // Tied to the view lifecycle, and LiveData redelivers its current value on subscribe, so a
        // schedule posted earlier renders at once; each later emission rebuilds the whole Compose
        // content.
        scheduleSharedViewModel!!.scheduleViewModelMutableLiveData.observe(viewLifecycleOwner) { scheduleViewModel1 ->
                scheduleViewModel = scheduleViewModel1
                viewModel!!.setScheduleViewModel(scheduleViewModel1)

                // A null emission throws here before any UI is set.
                waitingRoomEnableStatus =
                    WaitingRoomEnableStatus(
                        scheduleViewModel1!!.waitingRoom,
                        scheduleViewModel1.passiveWaitingRoom
                    )

                binding!!.composeView.setContent {
                    // Read inside composition, so the palette follows the system dark-mode
                    // setting.
                    val themeColors: AppColors = if (isSystemInDarkTheme()) {
                        themingConfiguration.darkTheme
                    } else {
                        themingConfiguration.lightTheme
                    }

                    AppTheme(colors = themeColors) {
                        ScheduleWaitingCompose(
                            sharedViewModel = sharedViewModel!!,
                            scheduleWaitingRoomStatusViewModel = viewModel!!,
                            scheduleViewModel1 = scheduleViewModel1
                        )
                    }
                }
            }
    }

    private fun setValuesToUI() {}

    private fun updateWaitingRoomStatus(waitingRoomEnableStatus: WaitingRoomEnableStatus
    ) {
        // Needs a schedule to have been received first; postValue hands the value to the main
        // thread.
        scheduleViewModel!!.waitingRoomEnableStatusMutableLiveData.postValue(waitingRoomEnableStatus)
    }

    private fun handleClickEvents() {}

    companion object {
        private const val TAG = "ScheduleWaitingRoomStatusFragment"
    }
}
