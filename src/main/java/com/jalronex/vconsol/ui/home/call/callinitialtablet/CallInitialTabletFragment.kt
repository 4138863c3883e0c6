/*
 * Hosts the tablet's initial call screen. onCreateView inflates a view-binding layout and returns
 * its root; onViewCreated then takes the activity-scoped ChatBaseViewModel, resets its hover
 * selection and renders CallInitialCompose inside AppTheme. Because binding is lateinit,
 * onViewCreated depends on onCreateView having run first. The theme comes from the injected
 * ThemingConfiguration, picked by the system dark-mode setting.
 */
package com.jalronex.vconsol.ui.home.call.callinitialtablet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.jalronex.jetpackui.screens.call.callinitial.CallInitialCompose
import com.jalronex.vconsol.databinding.FragmentCallInitialTabletBinding
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class CallInitialTabletFragment : Hilt_CallInitialTabletFragment() {

    private lateinit var binding: FragmentCallInitialTabletBinding

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    private lateinit var chatBaseViewModel: ChatBaseViewModel

    override fun onCreateView(

        inflater: LayoutInflater, container: ViewGroup?,

        savedInstanceState: Bundle?

    ): View {

        binding = FragmentCallInitialTabletBinding.inflate(inflater)

        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)


        // Scoping to the activity makes this fragment share one ChatBaseViewModel instance with
        // other fragments in that activity. postValue delivers on the main thread asynchronously,
        // so observers see the reset a little later.
        chatBaseViewModel = ViewModelProvider(requireActivity()).get(ChatBaseViewModel::class.java)
        // Clear any hovered call group on the tablet layout
        chatBaseViewModel.selectedCallGroupIdForTabletItemHover.postValue("")


        binding.composeView.setContent {
            AppTheme(if (isSystemInDarkTheme()) themingConfiguration.darkTheme else themingConfiguration.lightTheme) {

                CallInitialCompose()

            }
        }

    }
}
