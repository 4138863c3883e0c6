/*
 * Shows a bottom sheet where the user picks an image, a PDF or an office/text document to upload
 * to the meeting chat. A request goes from requestHardwarePermission, through a storage permission
 * check below API 29, to openFileChooser, which starts a system picker through the single
 * activityResultLauncher. When the picker returns a URI, it is stored on the ChatsV2ViewModel,
 * which arrives from the activity-scoped MeetingSharedViewModel. A confirmation dialog is then
 * signalled and the sheet dismisses itself. Both launchers are registered in onViewCreated, before
 * any request can reach them.
 */
package com.jalronex.vconsol.ui.meetingv2.chatv2

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.Manifest
import android.app.Activity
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
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalronex.jetpackui.screens.meetingv2.chatsv2.FileUploadScreenComposeV2
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.FileUploadFragmentV2Binding
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.Utilities
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class FileUploadFragmentV2 : Hilt_FileUploadFragmentV2() {
    private var binding: FileUploadFragmentV2Binding? = null
    private var viewModel: FileUploadViewModelV2? = null
    private var isStoragePermissionGranted = false
    /**
     * Holds the picker kind while the permission dialog is open, so the permission callback can
     * reopen the same picker.
     */
    private var picker: String=""
    private var meetingSharedViewModel: MeetingSharedViewModel? = null
    /**
     * Stays null until chatsV2ViewModelLiveData first emits, and is replaced on each later
     * emission.
     */
    private var chatsViewModel: ChatsV2ViewModel? = null

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FileUploadFragmentV2Binding.inflate(
            inflater
        )
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this).get(FileUploadViewModelV2::class.java)

        // The view model is scoped to the activity, so other screens of the meeting see the same
        // instance and the same chatsV2ViewModelLiveData.
        meetingSharedViewModel = ViewModelProvider(requireActivity()).get(
            MeetingSharedViewModel::class.java
        )

        meetingSharedViewModel!!.chatsV2ViewModelLiveData.observe(viewLifecycleOwner) { chatsViewModel ->
            this.chatsViewModel = chatsViewModel
        }
        // Launchers must be registered before the fragment reaches STARTED, so these calls sit
        // here rather than in a click path.
        initializeOnActivityResult()
        viewModelListener()
        registerPermissionResults()

        binding!!.composeView.setContent {
            // The theme follows the system dark mode setting and picks between the two injected
            // theme configurations.
            AppTheme(if (isSystemInDarkTheme()) themingConfiguration.darkTheme else themingConfiguration.lightTheme) {
                FileUploadScreenComposeV2(this)
            }
        }
    }

    private fun viewModelListener() {
    }

    private var mPermissionResultLauncher: ActivityResultLauncher<String>? = null
    /**
     * For example, on API 28 without the permission, the picker kind is saved and the permission
     * is requested. The picker opens only if the callback reports the grant. On API 29 and above,
     * the picker opens at once.
     */
    fun requestHardwarePermission(picker: String) {
        // Storage permission is only requested below API 29
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            openFileChooser(picker)
        } else {
            this.picker = picker
            isStoragePermissionGranted = ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
            if (!isStoragePermissionGranted) {
                mPermissionResultLauncher!!.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
            } else {
                openFileChooser(picker)
            }
        }
    }

    private fun registerPermissionResults() {
        mPermissionResultLauncher =
            registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isGranted ->
                if (isGranted) {
                    // Reads the saved field, because the permission callback has no access to the
                    // argument given to requestHardwarePermission.
                    openFileChooser(this@FileUploadFragmentV2.picker)
                } else {
                    Utilities.showToast(
                        context,
                        getString(R.string.gallary_not_open_due_to_permission_deniel)
                    )
                }
            }
    }

    /**
     * A picker string that matches none of the three constants opens nothing.
     */
    private fun openFileChooser(picker: String) {
        if (picker == Constants.IMAGEPICKER) {
            openImagePicker()
        } else if(picker == Constants.PDFPICKER) {
            openPDFPicker()
        } else if (picker == Constants.OTHERPICKER) {
            openOtherPicker()
        }
    }
    var imageActivityResultLauncher: ActivityResultLauncher<Intent>? = null
    fun openImagePicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // All three pickers share this launcher, so every result goes through the same handler in
        // initializeOnActivityResult.
        activityResultLauncher!!.launch(intent)
    }

    var pdfActivityResultLauncher: ActivityResultLauncher<Intent>? = null
    fun openPDFPicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "application/pdf"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        activityResultLauncher!!.launch(intent)
    }

    var otherActivityResultLauncher : ActivityResultLauncher<Intent>? = null
    fun openOtherPicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val mimeTypes = arrayOf(
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "text/plain",
            "application/vnd.ms-excel"
        )
        // The wildcard type combined with EXTRA_MIME_TYPES narrows the choice to Word documents,
        // Excel sheets in both formats, and plain text.
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        activityResultLauncher!!.launch(intent)
    }

    var activityResultLauncher: ActivityResultLauncher<Intent>? = null
    private fun initializeOnActivityResult() {
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val resultIntent = result.data
                    val contentUri = resultIntent!!.data
                    chatsViewModel!!.contentUri = contentUri
                    // postValue delivers the flag asynchronously, so the observer still receives
                    // it after this sheet has been dismissed.
                    chatsViewModel!!.moveToUploadConfirmationDialog.postValue(true);
                    dismiss();
                }
            }
    }

    override fun onStart() {
        super.onStart()
        // By onStart the dialog has placed the root inside its sheet container, so the parent is
        // the view that BottomSheetBehavior is attached to.
        val bottomSheet = binding!!.root.parent as View
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // Expanding the sheet shows its full content at once instead of the collapsed peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        val parent = binding!!.root.parent as View
        BottomSheetBehavior.from(parent).maxWidth = ViewGroup.LayoutParams.MATCH_PARENT
    }
}
