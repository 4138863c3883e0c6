/*
 * Shows a fragment's recordings in a Compose list driven by RecordingViewModel, and runs the
 * storage-permission step that comes before a transcription or a file download. In onViewCreated
 * the fragment-scoped view model is created and initialized, then handed to an activity-scoped
 * RecordingSharedViewModel. LiveData observers are attached next, then the permission launcher is
 * registered, and the Compose content is set last. Results from the view model come back through
 * those observers. They refresh the recording state list and track recordings whose transcription
 * is still queued, calling callPingAPI again until each one reaches a final status.
 */
package com.jalronex.vconsol.ui.home.recordings

import androidx.fragment.app.Fragment
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.jalronex.jetpackui.screens.recordings.RecordingListScreenCompose
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.RecordingFragmentBinding
import com.jalronex.vconsol.ui.home.history.historydetails.HistoryDetailsViewModel
import com.jalronex.vconsol.ui.home.recordings.core.OnRecordingItemClickEvents
import com.jalronex.vconsol.ui.home.recordings.entity.Recording
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.Utilities
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class RecordingFragment : Hilt_RecordingFragment(), OnRecordingItemClickEvents{

    companion object {
        private const val TAG = "Recording Fragment"
        fun newInstance(): RecordingFragment {
            return RecordingFragment()
        }
    }

    /**
     * Set in onCreateView and read through safe calls when the Compose content is attached.
     */
    var binding: RecordingFragmentBinding? = null
    var adapter: RecordingsListAdapter? = null
    /**
     * Filled from the shared view model's conferenceId and passed to updateRecordingList after a
     * delete. It stays null until that shared LiveData emits.
     */
    var meetingId: String? = null
    @Inject
    lateinit var themingConfiguration: ThemingConfiguration
    var viewModel: RecordingViewModel? = null
    private var historyDetailsViewModel: HistoryDetailsViewModel? = null
    private var isStoragePermissionGranted = false
    private var mPermissionResultLauncher: ActivityResultLauncher<String>? = null
    /**
     * Together with pendingFile, this remembers which action requestHardwarePermission was asked
     * for while the system dialog is open, so the launcher callback can resume it. With the
     * default true, a grant posts permissionAccepted.
     */
    private var pendingTranscription = true
    private var pendingFile = ""
    private var recordingSharedViewModel: RecordingSharedViewModel? = null

    override fun onRecordClicked(recording: Recording) {
        TODO("Not yet implemented")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RecordingFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(RecordingViewModel::class.java)
        viewModel!!.initialize(context, this, arguments)
        // Scoped to the activity, so other fragments of the same activity get this instance.
        // Posting viewModel into it lets them reach this fragment's view model.
        recordingSharedViewModel = ViewModelProvider(requireActivity()).get(RecordingSharedViewModel::class.java)
        recordingSharedViewModel!!.recordingViewModelLiveData.postValue(viewModel)
        listenSharedViewModel()
        listenViewModel()
        // The launcher is registered during view creation, so it exists before
        // requestHardwarePermission calls launch on it with a non-null assertion.
        registerPermissionResults()

        binding?.composeView?.setContent {
            AppTheme(
                if (isSystemInDarkTheme()) themingConfiguration.getDarkTheme() else themingConfiguration.getLightTheme()
            ) {
                // The screen reads viewModel with a non-null assertion, which holds because the
                // view model is assigned above before content is set.
                RecordingListScreenCompose(viewModel!!)
            }
        }
    }

    private fun listenViewModel() {
        viewModel!!.listenRecordingSuccess().observe(viewLifecycleOwner) {
            viewModel!!.updateRecordingListLiveData.postValue(it.content)
        }
        viewModel!!.listenDeleteApiFaliure().observe(viewLifecycleOwner) { result ->
            Log.d(TAG, "listenViewModel: listenDeketeApifailure" + result)
        }

        // The state list is cleared and refilled so the Compose list matches the result exactly.
        // For example, statuses QUEUED, COMPLETED and IN_PROGRESS add two recordings to
        // queuedTranscription and lead to a single callPingAPI call.
        viewModel!!.listenUpdateRecordingList().observe(viewLifecycleOwner) { result ->
            viewModel!!.updateRecordingMutableStateList.clear()
            viewModel!!.updateRecordingMutableStateList.addAll(result)

            if (result.isNotEmpty()) {
                for (recording in result) {
                    if (recording.transcriptionStatus == "QUEUED" || recording.transcriptionStatus == "IN_PROGRESS") {
                        viewModel!!.queuedTranscription.add(recording)
                    }
                }
                if (viewModel!!.queuedTranscription.size > 0) viewModel!!.callPingAPI()
            }
        }
        viewModel!!.listenTranscriptionDownloadSuccess().observe(viewLifecycleOwner) {
            Toast.makeText(context, "Transcription downloaded", Toast.LENGTH_SHORT).show()
        }
    }

    fun listenSharedViewModel() {
        recordingSharedViewModel!!.gethistoryViewModelMutableLiveData()
            .observe(viewLifecycleOwner) { result ->
                historyDetailsViewModel = result
                meetingId = result.conferenceId
            }

        // Reloads the list for meetingId and refreshes the history recordings. This requires the
        // shared history LiveData to have delivered historyDetailsViewModel before any delete
        // succeeds.
        viewModel!!.listenDeleteApiSuccess().observe(viewLifecycleOwner) { result ->
            viewModel!!.updateRecordingList(meetingId)
            historyDetailsViewModel!!.loadHistoryRecordings()
        }

        viewModel!!.listenTranscriptionStatus().observe(viewLifecycleOwner) { response ->
            for (recording in viewModel!!.queuedTranscription.toList()) { // Check all queued recordings; once one is COMPLETED or NS, remove it from the queue and update the UI
                if (response.recordingID.equals(recording.recordingID)) {
                    // QUEUED and IN_PROGRESS ping again, so polling continues. COMPLETED and NS
                    // leave the queue and copy the status into recordingList. Any other status is
                    // ignored.
                    when (response.transcriptionStatus!!.toString()) {
                        "QUEUED", "IN_PROGRESS" -> {
                            viewModel!!.callPingAPI()
                        }
                        "COMPLETED", "NS" -> {
                            viewModel!!.queuedTranscription.remove(recording)
                            // Entries of recordingList are changed in place, and the whole list is
                            // then reposted so observers redraw it.
                            for (recordings in viewModel!!.recordingList!!) {
                                if (response.recordingID.equals(recordings.recordingID)) recordings.transcriptionStatus =
                                    response.transcriptionStatus
                            }
                            viewModel!!.updateRecordingListLiveData.postValue(viewModel!!.recordingList)
                        }
                    }
                }
            }
        }

        viewModel!!.listenStartTranscriptionAPISuccess().observe(viewLifecycleOwner) { response ->
            Log.d(TAG, "reached listen+++++")
            val recording: Recording = Recording(response.recordingId.toString(),"","","","",response.status.toString(),"")

            // Each recording whose ID matches the response gets the returned status string, and
            // the list is reposted so the screen shows the new status.
            for (i in viewModel!!.recordingList!!) {
                if (i.recordingID == response.recordingId) i.transcriptionStatus =
                    response.status.toString()
            }
            viewModel!!.updateRecordingListLiveData.postValue(viewModel!!.recordingList)
        }
    }

    fun moveToRecordingVideoViewFragment() {
        // Navigation errors are caught and printed, so a failed navigate leaves the user on this
        // screen.
        try {
            val actionRecordingFragmentToRecordingVideoViewFragment: NavDirections =
                RecordingFragmentDirections.actionRecordingFragmentToRecordingVideoViewFragment()
            NavHostFragment.findNavController(this)
                .navigate(actionRecordingFragmentToRecordingVideoViewFragment)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun closeRecording(){
        findNavController().popBackStack()
    }

    //    on capturing required permission results
    private fun registerPermissionResults() {
        // On storage permission granted, mark the permission as accepted
        mPermissionResultLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                // Resumes the stored request: a pending transcription posts permissionAccepted,
                // and otherwise pendingFile is downloaded.
                if (pendingTranscription) {
                    viewModel?.permissionAccepted?.postValue(true)
                } else {
                    viewModel?.downloadFile(pendingFile)
                }
            } else {
                // On denial only a toast is shown, and the stored request is not retried.
                Utilities.showToast(
                    context,
                    getString(R.string.gallary_not_open_due_to_permission_deniel)
                )
            }
        }
    }

        /**
         * From Q onward the action runs at once. Below Q, WRITE_EXTERNAL_STORAGE is checked first.
         * For example, on API 28 without the permission, requestHardwarePermission(false, "f")
         * stores false and "f", and a later grant calls downloadFile("f").
         */
        fun requestHardwarePermission(transcription: Boolean = true, file: String = "") {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // No storage permission is requested on Q and above
            if(transcription) {
                viewModel?.permissionAccepted?.postValue(true)
            } else {
                viewModel?.downloadFile(file)
            }
        } else {
            isStoragePermissionGranted =
                    (ContextCompat.checkSelfPermission(requireContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            if (!isStoragePermissionGranted) {
                // The request is stored before launch because the callback receives only the grant
                // flag.
                pendingTranscription = transcription
                pendingFile = file
                mPermissionResultLauncher!!.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                if(transcription) {
                    viewModel?.permissionAccepted?.postValue(true)
                } else {
                    viewModel?.downloadFile(file)
                }
            }
        }
    }
}
