/*
 * Shows a full-screen whiteboard dialog made of a Compose screen and a web view that
 * WhiteBoardViewModel sets up, and links it to the meeting. Setup waits until the activity-scoped
 * MeetingSharedViewModel publishes the meeting view model; then the fragment sets the Compose
 * content, initializes the web view and subscribes to the meeting's live data. Whiteboard changes
 * go to the view model, while init data, device info and whiteboard smart-app events become
 * JavaScript calls run through its JavaScript interface. A file-chooser request from the page
 * waits in valueCallback until the picker, onResume or the permission path answers it.
 */
package com.jalronex.vconsol.ui.meetingv2.whiteboard

import androidx.fragment.app.DialogFragment
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.jalronex.jetpackui.screens.meetingv2.whiteboard.WhiteBoardCompose
import com.jalronex.vconsol.databinding.FragmentWhiteBoardDialogBinding
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities

import dagger.hilt.android.AndroidEntryPoint

import java.io.IOException

import javax.inject.Inject
import javax.inject.Named

import vc.lib.entity.SmartAppEventData
import vc.lib.entity.WhiteBoard

@AndroidEntryPoint(DialogFragment::class)
class WhiteBoardDialogFragment : Hilt_WhiteBoardDialogFragment() {

    /**
     * Makes the setup inside the shared live data observer run only once, even when that live data
     * emits again.
     */
    private var initialized: Boolean = false

    private lateinit var binding: FragmentWhiteBoardDialogBinding

    /**
     * Last init payload from the meeting, stored even while the page is not loaded so
     * sendInitialData can send it later; may be null.
     */
    var whiteBoardInitData: String? = null

    lateinit var viewModel: WhiteBoardViewModel
    var meetingSharedViewModel: MeetingSharedViewModel? = null

    /**
     * Stays null until the shared live data emits, so every `?.` call on it does nothing before
     * then.
     */
    var meetingViewModel: SfuMeetingViewModel? = null

    /**
     * Registered as a field initializer so it exists before the fragment starts. The result only
     * records the flag and does not open the chooser.
     */
    private val mPermissionResultLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { granted: Boolean ->
            isStoragePermissionGranted = granted
        }
    private var isStoragePermissionGranted = false

    /**
     * File-chooser callback the page is waiting on; the picker result and onResume answer it and
     * then clear it.
     */
    var valueCallback: ValueCallback<Array<Uri?>?>? = null

    /**
     * Gates the change, volatile-change and init observers below: while false, changes are dropped
     * and init data is only stored.
     */
    var webviewLoaded: Boolean = false

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    /**
     * Inverted when passed as the last argument of WhiteBoardDeviceInfo in
     * sendDeviceInfoToWebview.
     */
    @JvmField
    @Inject
    @Named("isTablet")
    var isTablet: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The `theme` set here is what onCreateDialog passes to the Dialog it builds.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_DayNight)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWhiteBoardDialogBinding.inflate(inflater)
        return binding.root
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses go to handleDismiss instead of the default cancel, so the meeting gets the
        // "closed" event and the whiteboard live data is cleared; super.onBackPressed is
        // deliberately not called.
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                handleDismiss()
            }
        }
    }

    /**
     * This method is called to handle the dismissal of the whiteboard dialog.
     * It emits a smart app event, clears the whiteboard live data and dismisses the dialog.
     */
    fun handleDismiss() {
        // Needs meetingViewModel with a connection call ID; otherwise the `!!` in
        // emitSmartAppEvent throws before anything is cleared.
        emitSmartAppEvent("closed")
        // Reset the whiteboard live data
        meetingViewModel?.whiteBoardOnChangeLiveData?.postValue(null)
        // LiveData replays its last value to new observers, so clearing these keeps a dialog
        // opened later from getting old whiteboard state.
        meetingViewModel?.whiteBoardInitLiveData?.postValue(null)
        meetingViewModel?.whiteBoardVolatileChangeLiveData?.postValue(null)
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, while the shared view model is scoped to the activity and
        // supplies the meeting view model.
        viewModel = ViewModelProvider(this).get(WhiteBoardViewModel::class.java)
        meetingSharedViewModel =
            ViewModelProvider(requireActivity()).get(MeetingSharedViewModel::class.java)
        meetingSharedViewModel!!.sfuMeetingViewModelLiveData.observe(
            viewLifecycleOwner
        ) { sfuMeetingViewModel ->
            meetingViewModel = sfuMeetingViewModel
            // Set on every emission, not just the first.
            sfuMeetingViewModel?.whiteBoarActive = true
            // Later emissions only replace meetingViewModel; the observers stay on the live data
            // of the model seen first.
            if (!initialized) {
                binding.composeView.setContent {
                    // Read during composition, so the palette follows system dark mode while the
                    // dialog is open.
                    val theme =
                        if (isSystemInDarkTheme()) themingConfiguration.darkTheme
                        else themingConfiguration.lightTheme

                    AppTheme(
                        colors = theme
                    ) {
                        WhiteBoardCompose(
                            viewModel1 = viewModel,
                            viewModel2 = sfuMeetingViewModel!!,
                            fragment = this@WhiteBoardDialogFragment
                        )
                    }
                }
                viewModel.initializeWebView(requireContext(), sfuMeetingViewModel, this)
                // Runs after meetingViewModel is assigned above, because every observer is
                // attached through it.
                viewModelObservers()
                initialized = true
            }
        }
    }

    private fun viewModelObservers() {
        // Observers use the fragment as owner, so they last until the fragment is destroyed, not
        // just the view.
        meetingViewModel?.whiteBoardOnChangeLiveData?.observe(this) { change ->
            if (webviewLoaded && change != null) {
                viewModel.whiteBoardChange(change)
            }
        }

        // Any of the three mode flags turning true resends device info; false values are ignored.
        meetingViewModel?.modeActiveLiveData?.observe(this) {
            if (it) {
                sendDeviceInfoToWebview()
            }
        }

        meetingViewModel?.modePassiveLiveData?.observe(this) {
            if (it) {
                sendDeviceInfoToWebview()
            }
        }

        meetingViewModel?.modeWaitingLiveData?.observe(this) {
            if (it) {
                sendDeviceInfoToWebview()
            }
        }

        meetingViewModel?.whiteBoardInitLiveData?.observe(this) { initData ->
            whiteBoardInitData = initData
            if (webviewLoaded && initData != null) {
                sendInitialData()
            }
        }

        meetingViewModel?.whiteBoardVolatileChangeLiveData?.observe(this) { volatileChange ->
            if (webviewLoaded && volatileChange != null) {
                viewModel.whiteBoardVolatileChange(volatileChange)
            }
        }

        meetingViewModel?.smartAppEventMutableLiveData?.observe(this) { data ->
            if (data != null) {
                // Only whiteboard-type events go to the page; the whole event is serialized with
                // Gson and wrapped under the SMART_APP_EVENT name.
                if (Constants.TYPE_WHITEBOARD == data.type) {
                    val jsonString = Gson().toJson(data)
                    val javascriptFunction: String? = Utilities.generateJavascriptFunction(
                        Constants.SMART_APP_EVENT, jsonString
                    )
                    viewModel.javaScriptInterface.executeJavascript(
                        javascriptFunction!!
                    ) { _ -> }
                }
            }
        }

        // Plain dismiss: unlike handleDismiss, sends no "closed" event and leaves the whiteboard
        // live data as it is.
        meetingViewModel?.closeAllDialogsLiveData?.observe(this) {
            if(it){
                dismiss()
            }
        }

        meetingViewModel?.screenShareStatusForWhiteBoard?.observe(this) {
            if(it){
                dismiss()
                // Reset to false so the true value is not replayed to a later dialog's observer
                // and dismisses it at once.
                meetingViewModel?.screenShareStatusForWhiteBoard?.postValue(false)
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Reapplied on every resume; hidden system bars come back briefly after a swipe.
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        dialog?.window?.decorView?.let { decorView ->
            ViewCompat.getWindowInsetsController(decorView)?.let { windowInsetsController ->
                windowInsetsController.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
            }
        }

        // A request still pending here, such as one left unanswered after a cancelled pick, is
        // answered with an empty array so the page can ask again.
        if (valueCallback == null) {
            return
        }
        valueCallback!!.onReceiveValue(arrayOf())
        valueCallback = null
    }

    /**
     * Every field is unwrapped with `!!`, so a missing meeting ID, call ID, token, type, role,
     * title, name, owner name, waiting flag or promoted flag throws. The info is serialized to
     * JSON and sent under the DEVICE_INFO name; the script result is ignored.
     */
    fun sendDeviceInfoToWebview() {
        val conferenceData = meetingViewModel?.conferenceData
        val connectionData = meetingViewModel?.connectionData
        val waitingModerator: Boolean? =
            meetingViewModel?.modeWaitingLiveData?.value
        val promoted = meetingViewModel?.conferenceManager?.me()?.promoted
        val conferenceInfo = WhiteBoardConferenceInfo(
            conferenceData?.meetingId!!,
            connectionData?.callID!!,
            conferenceData.token!!,
            conferenceData.type!!,
            conferenceData.role!!,
            waitingModerator!!,
            promoted!!,
            conferenceData.title!!,
            connectionData.name!!,
            conferenceData.ownerName!!
        )
        val whiteboardDeviceType = Constants.WHITEBOARD_DEVICE_TYPE
        val deviceInfo = WhiteBoardDeviceInfo(
            whiteboardDeviceType,
            conferenceInfo,
            KotlinUtlis.getWhiteBoardApiBase(requireContext()),
            !isTablet
        )
        val jsonString = Gson().toJson(deviceInfo)
        val javascriptFunction: String? =
            Utilities.generateJavascriptFunction(Constants.DEVICE_INFO, jsonString)

        viewModel.javaScriptInterface.executeJavascript(
            javascriptFunction!!
        ) { _ -> }
    }

    /**
     * Sends whatever whiteBoardInitData holds; the init observer calls it only when the data is
     * non-null and the page is loaded.
     */
    fun sendInitialData() {
        val javascriptFunction: String? =
            Utilities.generateJavascriptFunction(Constants.INITIAL_DATA, whiteBoardInitData)
        viewModel.javaScriptInterface.executeJavascript(
            javascriptFunction!!
        ) { _ -> }
    }

    fun emitSmartAppEvent(status: String) {
        // Status text such as "closed" from handleDismiss, sent under the current call ID through
        // the conference manager.
        val whiteBoard = WhiteBoard(status)
        val smartAppEventData = SmartAppEventData(
            meetingViewModel?.connectionData?.callID!!,
            Constants.TYPE_WHITEBOARD,
            whiteBoard
        )
        meetingViewModel?.conferenceManager?.smartAppEvent(smartAppEventData)
    }

    fun onFileChooserClicked(
        filePathCallback: ValueCallback<Array<Uri?>?>,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ) {
        // Stored before launching so imagePickerResult or onResume can answer it.
        valueCallback = filePathCallback
        val i = Intent(Intent.ACTION_GET_CONTENT)
        val mimeTypes = arrayOf("image/*")
        // The type accepts everything while EXTRA_MIME_TYPES limits the picker to images;
        // fileChooserParams is not read.
        i.type = "*/*"
        i.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        imagePickerResult.launch(i)
    }

    var imagePickerResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only a successful pick is handled here; a cancelled one is answered in onResume.
                val data: Intent? = result.data
                try {
                    if (valueCallback != null) {
                        var uri: Uri? = null

                        if (data?.dataString != null) {
                            // Only the single URI in dataString is read; without one the page gets
                            // null.
                            uri = Uri.parse(data.dataString)
                        }
                        valueCallback!!.onReceiveValue(if (uri == null) null else arrayOf(uri))
                        valueCallback = null
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

    fun requestHardwarePermission(
        filePathCallback: ValueCallback<Array<Uri?>?>,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ) {
        // From API 33 on, storage access counts as granted without a check; below that the runtime
        // permission decides.
        isStoragePermissionGranted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED

        // When permission is missing, only the request is launched; the chooser does not open in
        // this call. The page's request is answered as cancelled, so a later tap can open it.
        if (!isStoragePermissionGranted) {
            filePathCallback.onReceiveValue(null)
            mPermissionResultLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        } else this.onFileChooserClicked(filePathCallback, fileChooserParams)
    }
}
