/*
 * Backs the screen that shows details of one past conference. `initialize` stores the context,
 * conference ID and host fragment, and creates two repositories, each given this ViewModel. It
 * reads the transcription and agenda flags, then starts every load at once. The fragment observes
 * the LiveData fields through the `listen…` functions, and the `move…` methods navigate from the
 * stored fragment using generated directions. `initialize` must run first, because the
 * repositories, conference ID and fragment all start out null.
 */
package com.jalronex.vconsol.ui.home.history.historydetails

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.NavHostFragment

import com.jalronex.vconsol.R
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.ui.agenda.entity.AgendaFiles
import com.jalronex.vconsol.ui.home.history.attachments.Attachments
import com.jalronex.vconsol.ui.home.history.entity.History
import com.jalronex.vconsol.ui.home.history.entity.snapshots.SnapshotsResponse
import com.jalronex.vconsol.ui.home.history.entity.transcription.TranscriptionHistoryData
import com.jalronex.vconsol.ui.home.history.historyRecording.HistoryRecordingRepo
import com.jalronex.vconsol.ui.home.recordings.RecordingSharedViewModel
import com.jalronex.vconsol.ui.home.recordings.entity.RecordingList
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.utils.ConfigUtils
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities

import javax.inject.Inject
import javax.inject.Named

class HistoryDetailsViewModel @Inject constructor(

) : ViewModel() {
    @Inject
    lateinit var homeApis: HomeApis

    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration

    @Inject
    lateinit var profileConfiguration: ProfileConfiguration

    @JvmField
    @Inject
    @Named("isTablet")
    var isTablet: Boolean = false
    /**
     * Both repositories stay null until `initialize`, and most loaders use `!!` on them, so
     * calling those earlier throws a `NullPointerException`.
     */
    var historyDetailsRepo: HistoryDetailsRepo? = null
    var historyRecordingRepo: HistoryRecordingRepo? = null
    /**
     * The context and fragment are kept for toasts and navigation; every `move…` method and
     * `backButtonAction` dereference `fragment` with `!!`.
     */
    var context: Context? = null
    var conferenceId: String? = null
    var fragment: HistoryDetailsFragment? = null


    var documentsMutableLiveData: MutableLiveData<AgendaFiles> = MutableLiveData()
    var isDocumentsEnabled: Boolean = false

    var snapshotsMutableLiveData: MutableLiveData<SnapshotsResponse> = MutableLiveData()

    var transcriptionMutableLiveData: MutableLiveData<TranscriptionHistoryData> = MutableLiveData()

    var recordingSharedViewModel: RecordingSharedViewModel? = null
    var transcriptionEnabled: Boolean = false
    /**
     * The repositories and `conferenceId` are set before the loads because the loads dereference
     * them; the flags are read first so the gated loads see the current values. Calling this again
     * rebuilds both repositories and repeats every request.
     */
    fun initialize(
        context: Context,
        conferenceId: String,
        historyDetailsFragment: HistoryDetailsFragment?
    ) {


        historyDetailsRepo = HistoryDetailsRepo(
            homeApis,
            this
        )
        historyRecordingRepo = HistoryRecordingRepo(
            homeApis,
            this
        )
        this.context = context
        this.conferenceId = conferenceId

        this.fragment = historyDetailsFragment
        // A missing profile, feature block or flag all become false, so transcription is off by
        // default.
        transcriptionEnabled = profileConfiguration.profile?.feature?.liveTranscription ?: false
        isDocumentsEnabled = brandingConfiguration.brand?.config?.MEETING_AGENDA_ENABLED ?: false

        loadConferenceDetails()
        loadHistoryRecordings()
        loadAttachments()
        loadSnapshots()
        loadTranscriptions()
    }

    /**
     * When transcription is disabled, no request is made and `transcriptionMutableLiveData` keeps
     * whatever it last held.
     */
    private fun loadTranscriptions() {
        if (transcriptionEnabled)
            historyDetailsRepo!!.listTranscription(conferenceId)
    }

    /**
     * Unlike the other gates, this flag is read from branding on each call rather than stored, and
     * `?.` makes the call silently skip when the repository is null.
     */
    private fun loadSnapshots() {
        if (ConfigUtils.getSnapshotOptionEnbled(brandingConfiguration))
            historyDetailsRepo?.listSnapshots(conferenceId)
    }

    /**
     * This uses a caller-supplied meeting ID rather than `conferenceId`, and `initialize` does not
     * call it, so documents load only when the fragment asks.
     */
    fun loadDocuments(meetingID: String) {
        if (isDocumentsEnabled) {
            historyDetailsRepo!!.listDocuments(meetingID)
        }
    }

    /**
     * The `listen…` functions return these same mutable instances, so any observer holding one can
     * also post values into it.
     */
    var historyDetailsMutableLiveData: MutableLiveData<History> = MutableLiveData()
    var historyDetailsApiFaliure: MutableLiveData<String> = MutableLiveData()
    var recordingSuccessMutableLiveData: MutableLiveData<RecordingList> = MutableLiveData()
    var attachmentSuccessMutableLiveData: MutableLiveData<Attachments> = MutableLiveData()
    var recordingFailureMutableLiveData: MutableLiveData<String> = MutableLiveData()
    fun listenDocuments(): MutableLiveData<AgendaFiles> {
        return documentsMutableLiveData
    }

    fun listenSnapshots(): MutableLiveData<SnapshotsResponse> {
        return snapshotsMutableLiveData
    }

    fun listenTranscriptions(): MutableLiveData<TranscriptionHistoryData> {
        return transcriptionMutableLiveData
    }

    fun listenHistoryDetails(): MutableLiveData<History> {
        return historyDetailsMutableLiveData
    }

    fun listenHistoryDetailsApiFaliure(): MutableLiveData<String> {
        return historyDetailsApiFaliure
    }

    fun listenRecordingSuccess(): MutableLiveData<RecordingList> {
        return recordingSuccessMutableLiveData
    }

    fun listenAttachmentsSuccess(): MutableLiveData<Attachments> {
        return attachmentSuccessMutableLiveData
    }

    private fun loadConferenceDetails() {
        // `conferenceId!!` throws if `initialize` has not stored an ID yet.
        historyDetailsRepo!!.getHistoryDetails(conferenceId!!)

    }

    /**
     * This is public, unlike the other loaders, so the screen can re-request recordings after
     * setup.
     */
    fun loadHistoryRecordings() {
        historyRecordingRepo!!.getHistoryRecording(conferenceId!!)
    }

    private fun loadAttachments() {
        historyDetailsRepo!!.getHistoryAttachments(conferenceId!!)
    }

    fun backButtonAction() {
        // `requireActivity` throws `IllegalStateException` when the fragment is no longer
        // attached.
        fragment!!.requireActivity().onBackPressed()
    }

    fun moveToParicipantsFragment(history: History) {
        // Navigation errors are caught and printed rather than propagated; for example, navigating
        // when the current destination lacks this action throws, and the user simply stays on this
        // screen.
        try {
            val action = HistoryDetailsFragmentDirections
                .actionHistoryDetailsFragmentToHistoryParticipantFragment(history)
            NavHostFragment.findNavController(fragment!!)
                .navigate(action)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun moveToRecordingFragment(recording: RecordingList) {
        try {
            val action = HistoryDetailsFragmentDirections
                .actionHistoryDetailsFragmentToRecordingFragment(recording)
            NavHostFragment.findNavController(fragment!!)
                .navigate(action)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showNoRecordingToast() {
        Utilities.showToast(context,context!!.getString(R.string.no_recordings_found_toast))
    }

    fun moveToDocumentsFragment(documents: AgendaFiles?) {
        // Both `documents` and its `agendaFiles` must be non-null. An empty list shows a toast;
        // otherwise the agenda dialog opens with `true` and the files.
        if (documents!!.agendaFiles!!.size == 0) {
            Utilities.showToast(context,context!!.getString(R.string.no_documents_found_toast))

        } else {
            try {
                val action = HistoryDetailsFragmentDirections
                    .actionHistoryDetailsFragmentToAgendaDialog(true)
                    .setAgendaFiles(documents)

                NavHostFragment.findNavController(fragment!!)
                    .navigate(action)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun moveTohistoryChatsFragment(history: History) {
        try {
            // The chat screen, like the attachments screen, receives only the conference ID,
            // whereas the participants, snapshots and transcription screens receive the whole
            // `History`.
            val action = HistoryDetailsFragmentDirections
                .actionHistoryDetailsFragmentToHistoryChatFragment(history.conferenceID)

            NavHostFragment.findNavController(fragment!!)
                .navigate(action)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun moveToHistoryAttachments(history: History) {
        try {
            val action = HistoryDetailsFragmentDirections
                .actionHistoryDetailsFragmentToHistoryAttachmentsFragment(history.conferenceID)

            NavHostFragment.findNavController(fragment!!)
                .navigate(action)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun noHistoryAttachmentToast() {
        // `context?.` means a null context passes a null message instead of throwing, unlike
        // `showNoRecordingToast`, which uses `context!!`.
        Utilities.showToast(context, context?.getString(R.string.no_attachments_found_toast))
    }

    fun getHostName(): String {

        // `!!` turns a null name from the utility into a `NullPointerException`.
        return KotlinUtlis.getProperUserName(profileConfiguration)!!
    }

    fun moveToSnapshotsFragment(history: History) {
        try {
            val action = HistoryDetailsFragmentDirections
                .actionHistoryDetailsFragmentToSnapshotsListFragment(history)

            NavHostFragment.findNavController(fragment!!)
                .navigate(action)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun noSnapshotsToast() {
        Utilities.showToast(context, context?.getString(R.string.no_snapshots_found_toast))
    }

    fun moveToTranscriptionHistoryFragment(history: History) {
        try {
            val action = HistoryDetailsFragmentDirections
                .actionHistoryDetailsFragmentToTranscriptionHistoryFragment(history)

            NavHostFragment.findNavController(fragment!!)
                .navigate(action)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun noTranscriptionToast() {
        Utilities.showToast(context, context?.getString(R.string.no_transcription_found_toast))

    }

}
