/*
 * Bottom sheet that renders a Compose invitee options screen. onCreateView only inflates the
 * layout; onViewCreated fetches the activity-scoped ScheduleSharedViewModel and observes the
 * ScheduleInviteesBaseViewModel it carries. Each emission stores that view model and resets the
 * compose content, themed by the dark or light colors from the injected configuration. Until the
 * first emission the compose view stays empty.
 */
package com.jalronex.vconsol.ui.home.schedule.invite.showinvitees

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider

import com.jalronex.jetpackui.screens.schedule.ScheduleInviteesOptions
import com.jalronex.vconsol.databinding.FragmentScheduleInviteesOptionsBinding
import com.jalronex.vconsol.ui.home.schedule.ScheduleSharedViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class ScheduleInviteesOptions : Hilt_ScheduleInviteesOptions() {


    /**
     * Both are assigned only in onViewCreated; scheduleInviteesViewModel waits for the first
     * LiveData emission, so earlier reads throw.
     */
    lateinit var scheduleSharedViewModel: ScheduleSharedViewModel
    lateinit var scheduleInviteesViewModel: ScheduleInviteesBaseViewModel

    lateinit var binding: FragmentScheduleInviteesOptionsBinding

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentScheduleInviteesOptionsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Activity scope gives the same instance other fragments in this activity use, which is
        // how the invitees view model reaches this sheet.
        scheduleSharedViewModel =
            ViewModelProvider(requireActivity()).get(ScheduleSharedViewModel::class.java)
        scheduleSharedViewModel.scheduleInviteesBaseViewModelMutableLiveData.observe(
            viewLifecycleOwner
        ) { scheduleInviteesBaseViewModel ->
            scheduleInviteesViewModel = scheduleInviteesBaseViewModel!!
            binding.composeView.setContent {
                val colors =
                    if (isSystemInDarkTheme()) themingConfiguration.darkTheme else themingConfiguration.lightTheme
                // If the selected palette is null, nothing is drawn.
                colors?.let {
                    AppTheme(colors = it) {
                        ScheduleInviteesOptions(
                            scheduleInviteesViewModel
                        )
                    }
                }
            }
        }
    }


}
