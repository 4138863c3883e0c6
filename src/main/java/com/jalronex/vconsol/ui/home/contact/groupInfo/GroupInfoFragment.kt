/*
 * Shows one group's details with Compose. Once the view exists, it reads the group name from the
 * fragment arguments and initializes a fragment-scoped GroupInfoViewModel with it. It routes that
 * model's API error messages to toasts, then renders GroupDetailsScreen inside the light or dark
 * palette from the injected ThemingConfiguration. An activity-scoped ApplicationActivityViewModel
 * is passed to the screen as well.
 */
package com.jalronex.vconsol.ui.home.contact.groupInfo

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import com.jalronex.jetpackui.screens.contacts.GroupDetailsScreen
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.databinding.FragmentGroupInfoBinding
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.Utilities
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class GroupInfoFragment : Hilt_GroupInfoFragment() {
    var binding: FragmentGroupInfoBinding? = null
    var viewModel: GroupInfoViewModel? = null
    var groupname: String? = null
    var adapter: GroupInfoListAdapter? = null
    var applicationActivityViewModel: ApplicationActivityViewModel?=null

    @Inject
    lateinit var themingConfiguration : ThemingConfiguration

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentGroupInfoBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[GroupInfoViewModel::class.java]
        // Scoped to the activity, so this instance is shared with other fragments of the same
        // activity.
        applicationActivityViewModel = ViewModelProvider(requireActivity())[ApplicationActivityViewModel::class.java]
        // Must run before initialize and setContent, which both read groupname; the screen call
        // expects "group_name" to be present.
        getGroupNameFromArguments()
        viewModel!!.initialize(context,groupname,this)
        listenViewModelObservers()
        binding?.composeView?.apply {
            setContent() {
                val colors = when  {
                    // Picks the palette from the system dark-mode setting, so it is chosen again
                    // when the composition recomposes.
                    isSystemInDarkTheme() -> themingConfiguration.darkTheme
                    else -> themingConfiguration.lightTheme
                }
                // When the chosen palette is null, no content is composed.
                colors?.let {
                    AppTheme(it) {
                        GroupDetailsScreen(viewModel = viewModel!!, groupname = groupname!!, applicationActivityViewModel)
                    }
                }
            }
        }
    }

    private fun getGroupNameFromArguments() {
        groupname = requireArguments().getString("group_name")
    }

    private fun listenViewModelObservers() {
        // Tied to viewLifecycleOwner, so the observer detaches when the view is destroyed.
        viewModel!!.listenApiError().observe(viewLifecycleOwner) { messege: String ->
            handleApiError(messege)
        }
    }

    private fun handleApiError(messege: String?) {
        Utilities.showToast(context, messege)
    }
}
