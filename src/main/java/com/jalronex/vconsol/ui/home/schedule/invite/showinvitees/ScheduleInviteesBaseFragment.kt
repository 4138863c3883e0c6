/*
 * Hosts the schedule invitees Compose screen and connects it to the schedule view models. On view
 * creation it gets the activity-scoped application and schedule-shared view models and its own
 * fragment-scoped view model, gives that view model back-references, and publishes it through the
 * shared view model. When the shared view model supplies a ScheduleViewModel, the fragment sets
 * themed Compose content and starts observing invite data to refill the selected invitee lists.
 * onDestroy withdraws the published view model unless the activity is only changing configuration.
 */
package com.jalronex.vconsol.ui.home.schedule.invite.showinvitees

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.accompanist.pager.ExperimentalPagerApi
import com.jalronex.jetpackui.screens.schedule.ScheduleInviteesCompose
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.databinding.ScheduleInviteesBaseFragmentBinding
import com.jalronex.vconsol.ui.home.contact.entity.Contacts
import com.jalronex.vconsol.ui.home.schedule.ScheduleSharedViewModel
import com.jalronex.vconsol.ui.home.schedule.ScheduleViewModel
import com.jalronex.vconsol.ui.home.schedule.invite.InviteTempData
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Named

@AndroidEntryPoint(Fragment::class)
class ScheduleInviteesBaseFragment : Hilt_ScheduleInviteesBaseFragment() {

    @Inject
    @Named("isTablet")
    @JvmField
    var isTablet: Boolean = false

    /**
     * These stay null until onViewCreated; later code dereferences them with !!, so nothing may
     * use them before the view exists.
     */
    var viewModel: ScheduleInviteesBaseViewModel? = null
    private var binding: ScheduleInviteesBaseFragmentBinding? = null
    private var scheduleSharedViewModel: ScheduleSharedViewModel? = null
    var applicationActivityViewModel: ApplicationActivityViewModel? = null
    var scheduleViewModel: ScheduleViewModel? = null
    var contacts: Contacts? = null

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // The === check withdraws only this fragment's own view model, so a value already posted
        // by a newer instance is left in place.
        val published = scheduleSharedViewModel?.scheduleInviteesBaseViewModelMutableLiveData
        // Kept on a configuration change: the options dialog restored on top reads it before
        // onViewCreated posts it again.
        if (published != null && published.value === viewModel && activity?.isChangingConfigurations != true) {
            published.value = null
        }
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept because onViewCreated and the observer callbacks reach the
        // ComposeView through it.
        binding = ScheduleInviteesBaseFragmentBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applicationActivityViewModel = ViewModelProvider(requireActivity()).get(
            ApplicationActivityViewModel::class.java)
        scheduleSharedViewModel = ViewModelProvider(requireActivity()).get(
            ScheduleSharedViewModel::class.java)
        // Scoped to this fragment, so it survives configuration changes, while the two view models
        // above are the activity's shared instances.
        viewModel = ViewModelProvider(this).get(
            ScheduleInviteesBaseViewModel::class.java)

        viewModel!!.context = context
        viewModel!!.scheduleInviteesBaseFragment = this
        // postValue delivers on the main thread later, not during this call.
        scheduleSharedViewModel!!.scheduleInviteesBaseViewModelMutableLiveData.postValue(viewModel)

        listenSharedViewModel()
    }

    @OptIn(ExperimentalPagerApi::class)
    private fun listenSharedViewModel() {
        // Each emitted ScheduleViewModel replaces the Compose content and then registers an
        // invite-data observer; both observers are tied to the view lifecycle.
        scheduleSharedViewModel!!.scheduleViewModelMutableLiveData.observe(viewLifecycleOwner, Observer {
            scheduleViewModel = it
            viewModel!!.scheduleViewModel = it
            binding!!.composeView?.setContent {
                val isSystemInDarkTheme = isSystemInDarkTheme()
                // The palette follows the system dark setting at composition time; if the chosen
                // theme is null, nothing is drawn.
                val appColors = if (isSystemInDarkTheme) themingConfiguration?.darkTheme else themingConfiguration?.lightTheme
                if (appColors != null)
                AppTheme(appColors) {
                    ScheduleInviteesCompose(
                        this@ScheduleInviteesBaseFragment,
                        viewModel!!,
                        it!!,
                        applicationActivityViewModel,
                    )
                }
            }
            listenScheduleViewModel()
        })
    }

    private fun listenScheduleViewModel() {
        // Every InviteTempData emission clears both selection lists and refills them from copies,
        // so they mirror the latest data. For example, if userSelectedAllPassiveContacts is null,
        // the passive list ends up empty.
        scheduleViewModel?.listenInviteData()?.observe(viewLifecycleOwner, Observer { inviteTempData: InviteTempData ->
            viewModel?.inviteTempData = inviteTempData
            viewModel?.selectedAllActiveInviteesMutableLiveData?.clear()
            viewModel?.selectedAllActiveInviteesMutableLiveData?.addAll(
                inviteTempData.userSelectedAllActiveContacts?.contacts?.toList() ?: listOf()
            )
            viewModel?.selectedAllPassiveInviteesMutableLiveData?.clear()
            viewModel?.selectedAllPassiveInviteesMutableLiveData?.addAll(
                inviteTempData.userSelectedAllPassiveContacts?.contacts?.toList() ?: listOf()
            )
        })
    }

    /**
     * Closing goes through the activity's back handling rather than removing the fragment
     * directly.
     */
    fun closeDialog() {
        requireActivity().onBackPressed()
    }

    override fun onStart() {
        super.onStart()
    }
}
