/*
 * Shows the invitee selection screen in Compose and keeps its selection state in step with the
 * active schedule. onViewCreated gets an activity-scoped shared view model and a fragment-scoped
 * view model, and hands the fragment and its context to the fragment-scoped one. It then observes
 * the shared view model for a ScheduleViewModel. Each emission moves the invite observer to the
 * new model, redraws the Compose content and seeds the selected contact lists from that model's
 * invite data.
 */
package com.jalronex.vconsol.ui.home.schedule.invite.selectinvitees

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import com.jalronex.jetpackui.screens.schedule.ScheduleSelectInviteesScreenNew
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.databinding.ScheduleSelectInviteesBaseFragmentBinding
import com.jalronex.vconsol.ui.home.contact.entity.Contacts
import com.jalronex.vconsol.ui.home.schedule.ScheduleSharedViewModel
import com.jalronex.vconsol.ui.home.schedule.ScheduleViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.KotlinUtlis
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Named

@AndroidEntryPoint(Fragment::class)
class ScheduleSelectInviteesBaseFragment : Hilt_ScheduleSelectInviteesBaseFragment(){
    /**
     * Scoped to this fragment and created in onViewCreated, so it is null before the view exists
     * and the many !! uses below throw if reached earlier.
     */
    internal var viewModel: ScheduleSelectInviteesBaseViewModel? = null
    var contacts: Contacts? = null
    private var scheduleViewModel: ScheduleViewModel? = null
    private var scheduleSharedViewModel: ScheduleSharedViewModel? = null
    private var binding: ScheduleSelectInviteesBaseFragmentBinding? = null
    @Inject
    lateinit var themingConfiguration: ThemingConfiguration
    var applicationActivityViewModel: ApplicationActivityViewModel? = null

    @Inject
    @JvmField
    @Named("isTablet")
    var isTablet: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a container, and it must be set before the listeners below use
        // binding!!.
        binding = ScheduleSelectInviteesBaseFragmentBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Obtaining this from the activity means other fragments of the same activity receive the
        // same instance.
        scheduleSharedViewModel = ViewModelProvider(requireActivity())[ScheduleSharedViewModel::class.java]
        viewModel = ViewModelProvider(this)[ScheduleSelectInviteesBaseViewModel::class.java]
        applicationActivityViewModel = ViewModelProvider(requireActivity())[ApplicationActivityViewModel::class.java]
        // Context and the fragment reference are assigned before initialize() runs.
        viewModel!!.context = context
        viewModel!!.scheduleSelectInviteesBaseFragment = this
        viewModel!!.initialize()

        listenSharedViewModel()

    }

    private fun listenSharedViewModel() {
        scheduleSharedViewModel!!.scheduleViewModelMutableLiveData.observe(viewLifecycleOwner) { model ->
            this.scheduleViewModel?.inviteMutableLiveData?.removeObservers(viewLifecycleOwner)
            this.scheduleViewModel = model
            viewModel!!.scheduleViewModel = model
            listenScheduleViewModel()

            binding!!.composeView?.let{ composeView ->
                composeView.setContent {
                    // The palette follows the system dark mode setting, and if the chosen colors
                    // are null nothing is drawn.
                    val colors = if (isSystemInDarkTheme())
                        themingConfiguration?.darkTheme  else themingConfiguration?.lightTheme
                    colors?.let {
                        AppTheme(
                            it
                        ) {
                            // model!! throws if the shared view model emits null.
                            ScheduleSelectInviteesScreenNew(this@ScheduleSelectInviteesBaseFragment, viewModel!!, model!!, applicationActivityViewModel)
                        }

                    }
                }

            }
        }
    }

    private fun listenScheduleViewModel() {
        // Copied once per model and not observed, so later changes to the schedule's isActive are
        // not picked up here.
        viewModel!!.isActive = scheduleViewModel!!.isActive
        scheduleViewModel!!.inviteMutableLiveData.observe(viewLifecycleOwner){
            when{
                it!=null -> {
                    viewModel?.inviteTempData = it
                    // Seeds the selection only while it is empty. For example, an emission with
                    // three active contacts while two are already selected leaves the two in
                    // place. Repeated emissions therefore never append duplicates.
                    if(
                            KotlinUtlis.isNotNullOrEmpty(it.userSelectedAllActiveContacts?.contacts) && (viewModel?.selectedActiveContactsMutableLiveData == null || viewModel?.selectedActiveContactsMutableLiveData!!.isEmpty())
                    ) {
                        viewModel?.selectedActiveContactsMutableLiveData?.addAll(
                                it.userSelectedAllActiveContacts?.contacts ?: emptyList()
                        )
                    }

                    if(
                            KotlinUtlis.isNotNullOrEmpty(it.userSelectedAllPassiveContacts?.contacts) && (viewModel?.selectedPassiveContactsMutableLiveData == null || viewModel?.selectedPassiveContactsMutableLiveData!!.isEmpty())
                    ) {
                        viewModel?.selectedPassiveContactsMutableLiveData?.addAll(
                                it.userSelectedAllPassiveContacts?.contacts ?: emptyList()
                        )
                    }
                }
            }
            // Runs for every emission, including a null invite.
            viewModel!!.handleInviteTempData(it,scheduleViewModel!!)
        }
        // Only load when nothing has been filtered yet
        if (
            viewModel!!.inviteTempData==null || (viewModel!!.inviteTempData.allFilteredContacts==null && viewModel!!.inviteTempData.allFilteredGroups==null)
        )
        // If the observer has already filled inviteTempData with filtered contacts or groups, this
        // explicit call is skipped.
        viewModel!!.handleInviteTempData(viewModel!!.inviteTempData, scheduleViewModel!!)
    }
    override fun onStart() {
        super.onStart()
    }

    fun closeDialog() {
        // Closes the screen by dispatching a back press to the host activity.
        requireActivity().onBackPressed()
    }
}
