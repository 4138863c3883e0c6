/*
 * Shows a co-watched image in a full-screen, non-cancelable dialog whose content is a Compose
 * screen. Once the view exists, it takes the meeting view model from the activity-scoped shared
 * view model, initializes its own view model with it, and then observes it. Each co-watch data
 * emission goes to the image viewer view model and resets the themed Compose content. A true
 * waiting-mode value closes the dialog, so the meeting view model must be set before the observers
 * attach.
 */
package com.jalronex.vconsol.ui.meetingv2.cowatchviewerv2

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.jalronex.jetpackui.screens.meetingv2.cowatchviewerv2.CowatchImageViewerComposeV2
import com.jalronex.vconsol.databinding.FragmentCowatchImageViewerV2Binding
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import vc.lib.entity.CowatchData

@AndroidEntryPoint(DialogFragment::class)
class CowatchImageViewerFragmentV2:Hilt_CowatchImageViewerFragmentV2() {
  var binding: FragmentCowatchImageViewerV2Binding? = null
  var imageViewerViewModel: CowatchImageViewerViewModelV2? = null
  var cowatchData:CowatchData?=null
  var meetingSharedViewModel:MeetingSharedViewModel?=null
  var meetingViewModel:SfuMeetingViewModel?=null

  @Inject
  lateinit var themingConfiguration: ThemingConfiguration

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // DialogFragment applies this style when it builds its dialog, so the call has to come before
    // the dialog is created.
    setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    // The full-screen flag goes on the host activity's window, not on the dialog's own window.
    activity?.window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = FragmentCowatchImageViewerV2Binding.inflate(inflater)
    // Back presses and outside touches no longer close the dialog; in this class, only a true
    // waiting-mode value dismisses it.
    dialog!!.setCancelable(false)
    return binding!!.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // This view model is scoped to this fragment, while the shared one below is scoped to the
    // activity so it outlives the dialog.
    imageViewerViewModel = ViewModelProvider(this)[CowatchImageViewerViewModelV2::class.java]

    meetingSharedViewModel = ViewModelProvider(requireActivity())[MeetingSharedViewModel::class.java]
    meetingSharedViewModel!!.sfuMeetingViewModelLiveData.observe(viewLifecycleOwner){ sfuMeetingViewModel->
      meetingViewModel?.cowatchDataMutableLiveData?.removeObservers(viewLifecycleOwner)
      meetingViewModel?.modeWaitingLiveData?.removeObservers(viewLifecycleOwner)
      meetingViewModel = sfuMeetingViewModel
      imageViewerViewModel!!.initialize(sfuMeetingViewModel,this)
      // This runs on every emission; the observers from the previous run are removed first, so
      // both are attached once for the view lifecycle.
      listenViewModelObservers()
    }
  }

  override fun onStart() {
    super.onStart()
    // The dialog window exists by onStart; both orientation branches give the same MATCH_PARENT
    // size.
    val params = dialog!!.window!!.attributes
    params.apply {
      val orientation = resources.configuration.orientation
      if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT

      } else {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
      }
    }
    // The attributes are assigned back so the window applies the new width and height.
    dialog!!.window!!.attributes = params
  }

  private fun listenViewModelObservers(){

    meetingViewModel!!.cowatchDataMutableLiveData.observe(viewLifecycleOwner){
      cowatchData = it
      imageViewerViewModel!!.handleCowatchData(it)

      // Each emission replaces the whole composition, so the screen is rebuilt with the meeting
      // and image viewer view models.
      binding?.composeView?.setContent {
        val usetheme=
          if(isSystemInDarkTheme()){
            themingConfiguration.darkTheme
          }else{
            themingConfiguration.lightTheme
          }
        AppTheme(usetheme) {
          CowatchImageViewerComposeV2(meetingViewModel!!,imageViewerViewModel!!)
        }
      }

    }

    // A false value does nothing, so the dialog stays open until waiting mode turns on.
    meetingViewModel!!.modeWaitingLiveData.observe(viewLifecycleOwner){waiting->
      if(waiting){
        this.dismiss()
      }
    }
  }
}
