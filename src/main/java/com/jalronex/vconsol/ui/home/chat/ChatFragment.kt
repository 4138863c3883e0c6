/*
 * Hosts one conversation's chat screen in a ComposeView. onViewCreated reads the activity-scoped
 * ChatBaseViewModel and pops back when it has no current conversation. Otherwise it creates a
 * fragment-scoped ChatViewModel for the conversationId argument and renders ChatScreenCompose with
 * both models and this fragment. Only then does it register the file-result and permission
 * launchers and start the observers. The public picker methods all launch through one
 * activityResultLauncher, whose callback checks the chosen file and hands its uri, mime type and
 * file to ChatBaseViewModel to open a preview dialog. Observers request details for unknown
 * message senders and navigate to a chat chosen for forwarding.
 */
package com.jalronex.vconsol.ui.home.chat

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.jalronex.jetpackui.screens.chat.ChatScreenCompose
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.FragmentChatBinding
import com.jalronex.vconsol.ui.theming.AppColors
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import dagger.hilt.android.AndroidEntryPoint
import androidx.fragment.app.Fragment
import javax.inject.Inject
import vc.lib.utils.VCLogger

private const val TAG = "ChatFragment"

// Fragment hosting the chat screen of a conversation
@AndroidEntryPoint(Fragment::class)
class ChatFragment : Hilt_ChatFragment() {

    // ui
    private lateinit var fragmentChatBinding: FragmentChatBinding

    /**
     * conversationId is nullable; initialize and conversationID fall back to an empty string,
     * while the tablet selection value receives it as is.
     */
    val arguments: ChatFragmentArgs by navArgs()

    // ViewModels
    lateinit var viewModel: ChatBaseViewModel
    /**
     * Scoped to this fragment, so each ChatFragment on the back stack, including one opened for
     * forwarding, holds its own instance; it stays uninitialized when onViewCreated pops back
     * early.
     */
    lateinit var chatViewModel: ChatViewModel

    /**
     * Assigned in registerPermissionResults; checkHardwarePermission dereferences it with !!, so
     * it must not run before onViewCreated finishes.
     */
    private var mPermissionResultLauncher: ActivityResultLauncher<String>? = null
    private var isStoragePermissionGranted: Boolean = false

    /**
     * Assigned in initializeOnActivityResult; every picker uses !!, so calling one before
     * onViewCreated completes, or after an early pop back, throws NullPointerException.
     */
    var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    // oncreateview to initialize ui
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        fragmentChatBinding = FragmentChatBinding.inflate(inflater)
        return fragmentChatBinding.root
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Activity scope shares this instance, and its currentConversation, with the other
        // fragments of the same activity.
        viewModel = ViewModelProvider(requireActivity()).get(ChatBaseViewModel::class.java)
        // With no conversation there is nothing to show, so the fragment leaves and skips every
        // setup step below, including launcher registration.
        if (viewModel.currentConversation == null) {
            findNavController().popBackStack()
            return
        }
        chatViewModel = ViewModelProvider(this).get(ChatViewModel::class.java)
        chatViewModel.initialize(
            viewModel.currentConversation,
            viewModel,
            this,
            arguments.conversationId ?: ""
        )

        // pass the conversation id from the arguments to the chat view model
        chatViewModel.conversationID = arguments.conversationId ?: ""
        viewModel.selectedConversationIdForTabletItemHover.postValue(arguments.conversationId)
        fragmentChatBinding.composeView.setContent {
            // The palette is chosen during composition from the system dark mode setting.
            val colors: AppColors = if(isSystemInDarkTheme()){
                themingConfiguration.darkTheme
            }else {themingConfiguration.lightTheme}
            AppTheme(colors = colors) {
// call chat screen compose funcation here
                ChatScreenCompose(
                    viewModel = viewModel,
                    viewModel2 = chatViewModel,
                    chatFragment = this@ChatFragment
                )
            }
        }

        initializeOnActivityResult()
        registerPermissionResults()
        initializeListeners()
    }

    private fun initializeListeners() {
        // fetch details of users that are not yet in the known user list
        chatViewModel.activeConversationMessageUniqueUserIDsLiveData?.observe(viewLifecycleOwner) { userIDs ->
            if (KotlinUtlis.isNotNullOrEmpty(userIDs)) {
                // Added inside the outer callback, so every non-empty userIDs emission registers
                // one more observer on allUserIDsLiveData, each comparing against the list it
                // captured.
                viewModel.allUserIDsLiveData?.observe(viewLifecycleOwner) { allUserIds ->
                    if (KotlinUtlis.isNotNullOrEmpty(userIDs)) {
                        // Keeps only ids not yet known: userIDs [a, b, c] against allUserIds [a]
                        // asks for the details of b and c.
                        val nonAvailableUserList = userIDs.filter { !allUserIds.contains(it) }
                        if (KotlinUtlis.isNotNullOrEmpty(nonAvailableUserList)) {
                            // Nothing is requested when chatManager is null; the conversation id
                            // is passed along with the sender ids.
                            viewModel.chatManager?.getUsersDetails(
                                senderIDs = nonAvailableUserList,
                                chatViewModel.conversationID
                            )
                        }

                    }
                }
            }
        }
        viewModel.moveToForwardChatLiveData?.observe(viewLifecycleOwner) { data ->
            data?.let {
                val id = it.conversation?.id ?: ""
                // Cleared before navigating so the event is handled once, and the new
                // ChatFragment, observing the same activity-scoped LiveData, does not navigate
                // again on the old value.
                viewModel.moveToForwardChatLiveData.postValue(null)
                try {
                    // Navigates from chat to chat with the forwarded conversation's id, or an
                    // empty string when it has no conversation; navigation exceptions are caught
                    // and only printed, leaving the user on this chat.
                    val action =
                        ChatFragmentDirections.actionChatFragmentToChatFragment(id)
                    VCLogger.print("ChatFragment", "Action id : "+action.actionId)
                    NavHostFragment.findNavController(this@ChatFragment).navigate(action)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun checkHardwarePermission(): Boolean {
        var permissionResult = true
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            isStoragePermissionGranted = ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED

            if (!isStoragePermissionGranted) {
                mPermissionResultLauncher!!.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                permissionResult = false
            }
        }
        return permissionResult
    }

    /**
     * Only a denial has a visible effect, a toast; a grant does nothing, so the action that needed
     * the permission is not resumed.
     */
    private fun registerPermissionResults() {
        mPermissionResultLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (!isGranted) {
                Utilities.showToast(
                    context,
                    getString(R.string.gallary_not_open_due_to_permission_deniel)
                )
            }
        }
    }


    //region Attachments

    /**
     * Open the picker matching the given file type
     */
    private fun openFileChooser(picker: String) {
        // A value matching none of the three picker constants opens nothing.
        when (picker) {
            Constants.IMAGEPICKER -> {
                openImagePicker()
            }

            Constants.PDFPICKER -> {
                openPDFPicker()
            }

            Constants.OTHERPICKER -> {
                openOtherPicker()
            }
        }
    }

    /**
     * for opening audio picker
     */
    fun openAudioPicker() {

        // Uses ACTION_OPEN_DOCUMENT, unlike the other pickers, but feeds the same result callback.
        val audioIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        audioIntent.type = "audio/*"
        activityResultLauncher!!.launch(audioIntent)
    }

    /**
     * for opening video picker
     */
    fun openVideoPicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "video/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        activityResultLauncher!!.launch(intent)
    }

    /**
     * for opening image picker
     */
    fun openImagePicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        activityResultLauncher!!.launch(intent)
    }

    /**
     * for opening pdf picker
     */
    fun openPDFPicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "application/pdf"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        activityResultLauncher!!.launch(intent)
    }

    /**
     * for opening other Picker
     */
    fun openOtherPicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val mimetypes = arrayOf(
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/msword",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/vnd.ms-excel",
            "text/plain"
        )

        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes)
        activityResultLauncher!!.launch(intent)
    }

    private fun initializeOnActivityResult() {
        // One launcher serves every picker, so the callback cannot tell which picker ran and works
        // out the mime type from the returned uri instead.
        activityResultLauncher = registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val data: Intent? = result.data
                if (data != null) {
                    // The checker calls back with a file when size and format pass, or with null,
                    // in which case nothing further happens here.
                    Utilities.checkFileIsCorrectSizeAndFormat(context, data) { returnedFile ->
                        if (returnedFile != null) {
                            val uri = data.data
                            if (uri != null) {
                                val mime = KotlinUtlis.getMimeType(requireContext(), uri)
                                if (mime != null) {
                                    // contentUri and mimeType are assigned directly before the two
                                    // posts, so they are already set when observers of the posted
                                    // values run.
                                    viewModel.contentUri = uri
                                    viewModel.mimeType = mime
                                    viewModel.filePathMutableLiveData.postValue(returnedFile)
                                    viewModel.showFilePreviewDialogMutableLiveData.postValue(true)
                                } else {
                                    Utilities.showNormalToast("no mime type ")
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    //endregion
}
