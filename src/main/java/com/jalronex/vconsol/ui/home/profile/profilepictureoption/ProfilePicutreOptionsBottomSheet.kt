/*
 * Lets the user pick a profile picture or group logo from the camera or gallery, crop it to an
 * oval, scale it to 512x512, save it as a JPEG in the cache directory and hand that path to an
 * upload. onViewCreated reads the navigation arguments, gets two view models shared with the
 * activity, and initializes a fragment-scoped options view model before hosting the Compose UI,
 * which receives this fragment. takePhoto and choosePhoto both launch the cropper through
 * cropImage, whose result flows through processImageUri to either a profile upload followed by
 * dismiss or a group-logo upload. The camera path asks for permission first and re-enters
 * takePhoto once it is granted, and cropper colors come from themingConfiguration according to the
 * current night-mode bits.
 */
package com.jalronex.vconsol.ui.home.profile.profilepictureoption

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalronex.jetpackui.screens.profile.ProfilePictureOptionsCompose
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.databinding.FragmentProfilePicutreOptionsBottomSheetBinding
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class ProfilePicutreOptionsBottomSheet : Hilt_ProfilePicutreOptionsBottomSheet() {

    private lateinit var binding: FragmentProfilePicutreOptionsBottomSheetBinding
    lateinit var profilePictureOptionsViewModel: ProfilePictureOptionsViewModel
    lateinit var applicationActivityViewModel: ApplicationActivityViewModel
    private lateinit var chatBaseViewModel: ChatBaseViewModel
    /**
     * Stays empty until onViewCreated, and a null conversationId argument is stored as empty too.
     */
    var conversationID: String = ""
    /**
     * Read through the navArgs delegate on first access, which happens in onViewCreated.
     */
    val arguments: ProfilePicutreOptionsBottomSheetArgs by navArgs()
    /**
     * Chooses the upload target in the cropImage callback: false means the user's own picture,
     * true means a group logo.
     */
    var isGroup: Boolean = false

    @Inject
    lateinit var profileConfiguration: ProfileConfiguration

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentProfilePicutreOptionsBottomSheetBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        conversationID = arguments.conversationId ?: ""
        isGroup = arguments.isGroup
        // Both of these view models are scoped to the activity, so this sheet shares their
        // instances with other screens.
        applicationActivityViewModel =
            ViewModelProvider(requireActivity())[ApplicationActivityViewModel::class.java]
        chatBaseViewModel = ViewModelProvider(requireActivity())[ChatBaseViewModel::class.java]

        // This one is scoped to the fragment, and initialize must run before setContent because
        // the Compose UI receives it already wired to the chat view model, this fragment and the
        // conversation id.
        profilePictureOptionsViewModel =
            ViewModelProvider(this)[ProfilePictureOptionsViewModel::class.java]
        profilePictureOptionsViewModel.initialize(chatBaseViewModel, this, conversationID)
        binding.composeView.setContent {
            // Picks the dark or light theme from the system setting at composition time.
            AppTheme(
                if (isSystemInDarkTheme()) {
                    themingConfiguration.darkTheme
                } else {
                    themingConfiguration.lightTheme
                }
            ) {
                ProfilePictureOptionsCompose(
                    this,
                    applicationActivityViewModel,
                    isGroup,
                    conversationID,
                    profilePictureOptionsViewModel
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The parent of the inflated root is the bottom sheet container. Forcing STATE_EXPANDED
        // makes the sheet open fully rather than at its peek height.
        val behavior = BottomSheetBehavior.from<View>(binding.root.parent as View)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.maxWidth = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the request made in takePhoto, with code 100, is handled here.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // An interrupted request delivers an empty grantResults array, and that case falls
            // through to the denial toast.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto()
            } else {
                Toast.makeText(
                    requireContext(),
                    context?.getString(R.string.camera_permission_denied_text),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    fun takePhoto() {
        // Without camera permission the method only asks for it and returns;
        // onRequestPermissionsResult calls it again after a grant.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                CAMERA_PERMISSION_REQUEST_CODE
            )
        } else {
            // A null uri lets the cropper obtain the image itself. The options match choosePhoto
            // except that the source is the camera only; fixAspectRatio keeps the oval crop at a
            // fixed ratio.
            cropImage.launch(
                CropImageContractOptions(
                    uri = null,
                    cropImageOptions = CropImageOptions(
                        imageSourceIncludeGallery = false,
                        imageSourceIncludeCamera = true,
                        activityBackgroundColor = getBgPrimary(),
                        cropShape = CropImageView.CropShape.OVAL,
                        cropMenuCropButtonTitle = getConfirmButtonText(),
                        progressBarColor = getBrandColor(),
                        showProgressBar = true,
                        fixAspectRatio = true,
                        allowRotation = true,
                        allowFlipping = true,
                        toolbarColor = getBgPrimary(),
                        toolbarBackButtonColor = getTextPrimary(),
                        activityMenuIconColor = getTextPrimary(),
                    )
                )
            )
        }
    }

    private fun getBrandColor():Int{
        // Masking uiMode leaves only the night bits. UI_MODE_NIGHT_UNDEFINED takes the white
        // branch, and the theme strings must be in a form Color.parseColor accepts, such as
        // #RRGGBB.
        val color = when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> {
                Color.parseColor(themingConfiguration.themeData.light.bgBrandPrimary) // Light mode color
            }
            Configuration.UI_MODE_NIGHT_YES -> {
                Color.parseColor(themingConfiguration.themeData.dark.bgBrandPrimary) // Dark mode color
            }
            else -> Color.WHITE // Fallback color
        }
        return color
    }
    /**
     * Gallery-only counterpart of takePhoto; it makes no permission check before launching.
     */
    fun choosePhoto() {
        cropImage.launch(
            CropImageContractOptions(
                uri = null,
                cropImageOptions = CropImageOptions(
                    imageSourceIncludeGallery = true,
                    imageSourceIncludeCamera = false,
                    activityBackgroundColor = getBgPrimary(),
                    cropShape = CropImageView.CropShape.OVAL,
                    cropMenuCropButtonTitle = getConfirmButtonText(),
                    progressBarColor = getBrandColor(),
                    showProgressBar = true,
                    fixAspectRatio = true,
                    allowRotation = true,
                    allowFlipping = true,
                    toolbarColor = getBgPrimary(),
                    toolbarBackButtonColor = getTextPrimary(),
                    activityMenuIconColor = getTextPrimary(),
                )
            )
        )
    }

    /**
     * Colors the cropper's confirm menu title with the brand color. For "Save" the span covers
     * indices 0 to 4, the whole word, and SPAN_EXCLUSIVE_EXCLUSIVE keeps it from growing if text
     * is inserted at either edge.
     */
    private fun getConfirmButtonText(): SpannableString {
        val text = "Save"
        val spannable = SpannableString(text)
        val foregroundColorSpan = ForegroundColorSpan(getBrandColor())
        val startIndex = 0
        val endIndex = text.length
        val flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE

        spannable.setSpan(foregroundColorSpan, startIndex, endIndex, flag)
        return spannable
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Same night-mode selection as getBrandColor, used for the cropper background and toolbar.
     */
    private fun getBgPrimary(): Int {
        val color = when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> {
                Color.parseColor(themingConfiguration.themeData.light.bgPrimary)  // Light mode color
            }
            Configuration.UI_MODE_NIGHT_YES -> {
                Color.parseColor(themingConfiguration.themeData.dark.bgPrimary)  // Dark mode color
            }
            else -> Color.WHITE  // Fallback color
        }
        return color
    }

    /**
     * Same selection again, used for the toolbar back button and menu icons.
     */
    private fun getTextPrimary(): Int {
        val color = when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> {
                Color.parseColor(themingConfiguration.themeData.light.txtPrimary)  // Light mode color
            }
            Configuration.UI_MODE_NIGHT_YES -> {
                Color.parseColor(themingConfiguration.themeData.dark.txtPrimary)  // Dark mode color
            }
            else -> Color.WHITE  // Fallback color
        }
        return color
    }

    /**
     * Registered in a property initializer, which runs when the fragment is constructed, before
     * the STARTED state by which registerForActivityResult must be called.
     */
    private val cropImage =
        registerForActivityResult(CropImageContract()) { result ->
            if (result.isSuccessful) {
                val uriContent = result.uriContent
                val filePath = result.getUriFilePath(requireContext())
                uriContent?.let { uri ->
                    processImageUri(uri) {
                        // A profile upload closes the sheet at once, while a group-logo upload
                        // leaves it open.
                        if (!isGroup) {
                            applicationActivityViewModel.uploadProfilePicture(it)
                            dismiss()
                        } else {
                            profilePictureOptionsViewModel.uploadGroupLogo(it)
                        }
                    }
                }
            } else {
                val exception = result.error
            }
        }

    /**
     * Decoding, scaling and compressing all run on the calling thread, which here is the
     * activity-result callback. The callback runs only when every step succeeds; each failure just
     * prints a message.
     */
    private fun processImageUri(uri: Uri, filePathCallback: (String) -> Unit) {
        val originalBitmap = getBitmapFromUri(uri)

        if (originalBitmap != null) {
            // Scales to exactly 512x512 whatever the input shape, so a 1024x768 image would be
            // stretched. Cropped input from the fixed-ratio crop normally arrives already square.
            val resizedBitmap = resizeBitmap(originalBitmap, 512, 512)
            // Always writes "profile_picture.jpg", so each new pick overwrites the previous file.
            val filePath = saveBitmapToCacheFolder(resizedBitmap, "profile_picture")

            if (filePath != null) {
                filePathCallback(filePath)
                println("Image saved in cache at: $filePath")
            } else {
                println("Failed to save the image to cache.")
            }
        } else {
            println("Failed to get bitmap from Uri.")
        }
    }

    /**
     * Returns null when there is no context, the stream cannot be opened, an exception is thrown,
     * or BitmapFactory cannot decode the data.
     */
    private fun getBitmapFromUri(uri: Uri): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val inputStream = context?.contentResolver?.openInputStream(uri)
            bitmap = inputStream?.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    private fun resizeBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        // Passing true turns on filtering, which gives a smoother result when downscaling.
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    private fun saveBitmapToCacheFolder(bitmap: Bitmap, filename: String): String? {
        var filePath: String? = null
        try {
            val cacheDir = context?.cacheDir
            val file = File(cacheDir, "$filename.jpg")
            // Quality 100 is the highest JPEG setting. use closes the stream even if compress
            // throws, and filePath is assigned only after the write completes.
            FileOutputStream(file).use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.flush()
            }
            filePath = file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return filePath
    }

    companion object {
        /**
         * Must match the check in onRequestPermissionsResult, or a grant would never lead back to
         * takePhoto.
         */
        private const val CAMERA_PERMISSION_REQUEST_CODE = 100
    }

}
