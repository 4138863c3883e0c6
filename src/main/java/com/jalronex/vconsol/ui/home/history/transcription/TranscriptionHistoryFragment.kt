/*
 * Shows the transcription history of one conference in a frameless dialog. onCreate sets the
 * style, onCreateView inflates the binding, and onViewCreated gets the view model and reads the
 * serialized History stored under "history" in the arguments. It then initializes the view model
 * with that History and this fragment before the Compose list is set up, so the list reads an
 * initialized view model. The arguments must hold that entry, or the cast to History throws.
 */
package com.jalronex.vconsol.ui.home.history.transcription

import androidx.fragment.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider

import com.jalronex.jetpackui.screens.history.HistoryTranscriptionListCompose
import com.jalronex.vconsol.databinding.FragmentTranscriptionHistoryBinding
import com.jalronex.vconsol.ui.home.history.entity.History
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.ui.theming.ThemingConfiguration

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject
import javax.inject.Named

/**
 * Hilt generates the Hilt_TranscriptionHistoryFragment base class, which extends DialogFragment
 * and performs the field injection.
 */
@AndroidEntryPoint(DialogFragment::class)
class TranscriptionHistoryFragment : Hilt_TranscriptionHistoryFragment() {

    lateinit var viewModel: TranscriptionHistoryViewModel

    private lateinit var binding: FragmentTranscriptionHistoryBinding

    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    @Inject
    @Named("isTablet")
    @JvmField
    var isTablet: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_DayNight)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentTranscriptionHistoryBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoping the view model to this fragment keeps it across configuration changes.
        viewModel = ViewModelProvider(this)[TranscriptionHistoryViewModel::class.java]

        val historyItem: History = arguments?.getSerializable("history") as History

        viewModel.initialize(
            historyItem, this
        )


        binding.composeView.setContent {
            // isSystemInDarkTheme is read inside composition, so the palette is chosen again when
            // the system theme changes.
            AppTheme(colors = if (isSystemInDarkTheme()) themingConfiguration.darkTheme else themingConfiguration.lightTheme) {

                HistoryTranscriptionListCompose(viewModel)
            }
        }

    }


}
