/*
 * Builds the profile screen: a header with the avatar, an edit button, an upload spinner, and the
 * name and email, followed by a scrolling list of option cards and a storage-usage card.
 * ProfileScreenCompose stores its view models and branding in file-level lateinit properties
 * before composing its children. profileOptions, profileMoreOptions and visibilityOfPreferences
 * read those properties instead of taking parameters, so they must only run inside or after a
 * ProfileScreenCompose composition. Displayed data comes from LiveData observed as Compose state,
 * so each new value recomposes the affected parts. Local remembered state drives the
 * picture-viewer dialog and the storage text.
 */
package com.jalronex.jetpackui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.jalronex.jetpackui.uicomponents.ProfilePicEditButton
import com.jalronex.jetpackui.uicomponents.RoundedImageView
import com.jalronex.jetpackui.uicomponents.vconsolCardView
import com.jalronex.jetpackui.uicomponents.vconsolDivider
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.ChatUtilities
import com.jalronex.vconsol.ui.home.profile.ProfileViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.utils.KotlinUtlis

/**
 * Shared with the option composables and visibilityOfPreferences. Reading it before
 * ProfileScreenCompose has assigned it throws UninitializedPropertyAccessException.
 */
internal lateinit var profileViewModel: ProfileViewModel
/**
 * Read by profileMoreOptions to get the initial sync state that controls whether logout is
 * allowed.
 */
private lateinit var chatBaseViewModel: ChatBaseViewModel
private lateinit var applicationViewModel: ApplicationActivityViewModel
/**
 * Read only by visibilityOfPreferences for the brand-level auto-answer favourites flag.
 */
private lateinit var brandingConfiguration: BrandingConfiguration

/**
 * This is a top-level composable call to display profile page
 */

@Composable
fun ProfileScreenCompose(
    viewModel: ProfileViewModel,
    applicationActivityViewModel: ApplicationActivityViewModel,
    chatsViewModel: ChatBaseViewModel,
    branding: BrandingConfiguration
) {

    // These assignments run on every composition, before the child composables below read the
    // globals. A later call with different instances therefore replaces the earlier ones for the
    // whole file.
    profileViewModel = viewModel
    chatBaseViewModel = chatsViewModel
    applicationViewModel = applicationActivityViewModel
    brandingConfiguration = branding
    // observeAsState yields null until the LiveData holds a value. That is why every use below
    // falls back with ?: "".
    val profileName by applicationActivityViewModel.profileName.observeAsState()
    // Read straight from the view model's configuration rather than through an observed LiveData.
    // A null anywhere in the chain shows as empty text.
    val email = viewModel.profileConfiguration?.profile?.email
    // The same response supplies two pictures: profilePicSmall for the avatar and profilePic for
    // the full-size viewer dialog.
    val profileResponse by applicationActivityViewModel.profilePictureLiveData.observeAsState()
    // Despite its name, this value is compared with true below, so it acts as an in-progress flag.
    // A null or false value hides the spinner.
    val uploadProgressPercent by applicationActivityViewModel.profileUploadProgressLiveData.observeAsState()
    /**
     * This state will be used to decide whether the profile picture
     * should be viewed or not. It will be updated once the profile
     * picture is clicked and based on the update the picture viewing
     * dialog will be popped up(displayed) or collapsed(hidden)
     */
    val viewProfilePicture = remember {
        // remember keeps the flag across recompositions but not across configuration changes, so a
        // rotation closes the viewer.
        mutableStateOf(false)
    }


    // Root column that fills the screen with the primary background. The header row comes first,
    // then the scrolling option list.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        /**
         * Container for holding various components in the
         * profile page
         */
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(R.dimen.padding_50)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            /**
             * This is a profile image with profile name
             * in case the profile image is not found
             */
            Box(
                contentAlignment = Alignment.Center
            ) {
                // BottomEnd alignment overlays the edit button on the bottom-right corner of the
                // avatar. The outer Center box then places the upload spinner over the middle of
                // both.
                Box(
                    contentAlignment = Alignment.BottomEnd
                ) {
                    // With no small picture, the avatar shows the first character of the name,
                    // upper-cased: "alice" becomes "A", and a null or empty name gives "". Tapping
                    // opens the viewer only when the full-size URL is non-empty, even if a small
                    // picture is showing.
                    RoundedImageView(
                        imageViewSize = dimensionResource(R.dimen.profile_pic_height_width),
                        text = profileName?.firstOrNull()?.toString()?.uppercase() ?: "",
                        imageAvailable = KotlinUtlis.isNotNullOrEmpty(profileResponse?.profilePicSmall),
                        imageUrl = rememberAsyncImagePainter(profileResponse?.profilePicSmall),
                        padding = dimensionResource(R.dimen.zero_dp),
                        onClick = {
                            if (KotlinUtlis.isNotNullOrEmpty(profileResponse?.profilePic)) {
                                // Flipping this state recomposes the screen and shows the viewer
                                // dialog at the bottom of this function.
                                viewProfilePicture.value = true
                            }
                        },
                        textFontSize = dimensionResource(id = R.dimen.profile_pic_text_size)
                    )
                    /**
                     * This is an `edit profile picture` button
                     */
                    ProfilePicEditButton(
                        onClick = { profilePicEditClick() },
                    )
                }

                // Shown only while the flag is exactly true, drawn centred on top of the avatar.
                if (uploadProgressPercent == true) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(dimensionResource(R.dimen.dimen_32dp)),
                        color = AppTheme.colors.bgBrandPrimary
                    )
                }
            }


            /**
             * Name and email container
             */
            Column(
                modifier = Modifier
                    .clickable { profileViewModel.moveToAccountInfo() }
                    .padding(start = dimensionResource(R.dimen.component_default_margin)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // The whole name-and-email column is clickable and calls moveToAccountInfo, so
                // tapping either line opens account info.
                vconsolTextview(
                    text = profileName ?: "",
                    size = dimensionResource(R.dimen.text_heading_size).value.sp,
                    textAlign = TextAlign.Left,
                    modifier = Modifier,
                    textColor = AppTheme.colors.txtBrandPrimary,
                )

                // The email comes from the profile configuration, not from LiveData, and falls
                // back to an empty string.
                vconsolTextview(
                    text = email ?: "",
                    size = dimensionResource(R.dimen.normal_text_size).value.sp,
                    textAlign = TextAlign.Left,
                    modifier = Modifier,
                    textColor = AppTheme.colors.txtPrimary,
                )
            }
        }

        /**
         * Holds all other options such as logout,
         * terms, storage, etc
         */
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            /**
             * Container for holding options such as
             * preferences, settings, share app
             */
            profileOptions()

            /**
             * Container for holding the rest of the profile options
             * such as terms, logout
             */
            profileMoreOptions()

            /**
             * Container for displaying `internal storage used by the app`
             */
            storageCompose(applicationActivityViewModel)
        }
    }

    /**
     * This is a dialog to view the `profile picture`
     */
    if (viewProfilePicture.value) {
        // Gets the full-size picture URL. Dismissing resets the flag, which removes the dialog on
        // the next recomposition.
        ProfilePictureViewerDialog(
            onDismiss = {
                viewProfilePicture.value = false
            },
            title = profileName ?: "",
            profileUrl = profileResponse?.profilePic ?: ""
        )
    }

}


/**
 * Composable which will help to  display
 * `profile features` such as preferences, settings, share app
 */
@Composable
fun profileOptions() {
    /**
     * Container for displaying `profile options` such as
     * preferences, settings, share app
     */
    val context = LocalContext.current
    // First card: preferences (conditional), settings and share app, separated by dividers.
    vconsolCardView(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(R.dimen.padding_50)),
    ) {
        /**
         * Container for displaying the options
         */
        Column(modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.bgSecondary)
            .padding(dimensionResource(R.dimen.component_default_margin)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            /**
             * Preferences option
             */
            if (visibilityOfPreferences()) {
                // The divider sits inside the same condition. When preferences is hidden, settings
                // becomes the first row without a leading divider.
                profileSingleOption(
                    stringResource(R.string.preferences),
                    painterResource(R.drawable.setting),
                    preferencesClick
                )
                vconsolDivider()
            }

            /**
             * Settings option
             */
            profileSingleOption(
                stringResource(R.string.settings),
                painterResource(R.drawable.ic_setting),
                settingsClick
            )

            // Separates settings from share app. There is no divider after the last row in the
            // card.
            vconsolDivider()

            /**
             * Share app option
             */
            profileSingleOption(
                stringResource(R.string.share_app),
                painterResource(R.drawable.ic_share),
                shareAppClick
            )

        }
    }
}


/**
 * Composable which will help to  display
 * `More options` such as about, terms, logout
 */
@Composable
fun profileMoreOptions() {

    /**
     * Initial chat sync state; logout is disabled while it is in progress
     */
    val loading by chatBaseViewModel.initialSyncing.observeAsState()
    val context = LocalContext.current
    // Resolved here because stringResource is composable and cannot be called inside the click
    // lambda that needs the message.
    var logoutDisabledMessage = stringResource(R.string.signout_not_possible_message)
    /**
     * Container for displaying `profile more options` such as
     * `terms`, `logout`
     */
    vconsolCardView(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(R.dimen.component_default_margin)),
    ) {
        /**
         * Container for displaying the options
         */
        Column(modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.bgSecondary)
            .padding(dimensionResource(R.dimen.component_default_margin)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {


            /**
             * About option: the app version and the privacy policy
             */
            profileSingleOption(
                stringResource(R.string.about_heading),
                painterResource(R.drawable.ic_share_info_meeting_more),
                { profileViewModel.moveToAboutPage() }
            )

            // Dividers separate each pair of rows: about from terms here, and terms from logout
            // below.
            vconsolDivider()

            /**
             * Terms option
             */
            profileSingleOption(
                stringResource(R.string.terms),
                painterResource(R.drawable.ic_file),
                { termsClick() }
            )

            // After this divider comes logout. The current loading value is passed into the click
            // handler at click time. The row turns grey only when loading is exactly true; null or
            // false keeps the error colour. The right arrow is hidden for this row.
            vconsolDivider()


            /**
             *  Logout option
             */
            profileSingleOption(
                stringResource(R.string.logout),
                painterResource(R.drawable.ic_logout),
                { logoutClick(logoutDisabledMessage, loading) },
                rightIconVisibility = false,
                textColor = if(loading != true) AppTheme.colors.txtError else  AppTheme.colors.txtSecondary,
                iconColor = if(loading != true) AppTheme.colors.txtError else  AppTheme.colors.txtSecondary
            )

        }
    }
}


/**
 * Card that shows the app's used storage, scaled to the largest fitting unit, and refreshes when
 * tapped. A spinner replaces the reload icon while loading.
 */
@Composable
fun storageCompose(activityViewModel: ApplicationActivityViewModel){
    // Each new response object re-keys the LaunchedEffect below, which recomputes the displayed
    // text.
    val storageResponseLiveData by activityViewModel.storageMutableLiveData.observeAsState()
    // A plain local, not state. It is reset to null on every recomposition and only matters inside
    // the effect.
    var storageSize: Long? = null
    val context = LocalContext.current
    val noData = stringResource(R.string.no_data)
    val used = stringResource(R.string.used)
    // Starts as the no-data text and keeps the last formatted size across recompositions until the
    // effect writes a new one.
    val usedStorage = remember {
        mutableStateOf(noData)
    }
    // The false initial value makes this a non-null Boolean, so it can be negated and tested
    // directly below.
    val loading by activityViewModel.storageLoadingLiveData.observeAsState(false)
    // Restarts whenever the observed response changes by equality. A running effect is cancelled
    // when the key changes or the card leaves composition.
    LaunchedEffect(key1 = storageResponseLiveData) {
        storageSize = storageResponseLiveData?.usedStorage

        // Null or negative sizes fall to the else branch and show the no-data text.
        if (ChatUtilities.isNotNullAndGreaterThanOrEqualToZero(storageSize)) {
            // usedStorage is treated as bytes and divided by 1024 at each step. For example,
            // 5242880 gives 5120 KB, then 5 MB, then about 0.0049 GB, so the MB branch is picked.
            val usedCacheKb = (storageSize ?: 0).toDouble() / 1024

            // Convert kilobytes to megabytes
            val usedCacheMb = usedCacheKb / 1024
            val usedCacheGb = usedCacheMb / 1024
            val usedCacheTb = usedCacheGb / 1024


            // Picks the largest unit whose value is at least 1, with two decimals. For example,
            // 5242880 bytes shows "5.00 MB" followed by the used text. Anything under 1 MB stays
            // in KB, so 512 bytes shows "0.50 KB". String.format uses the default locale, so the
            // decimal separator may be a comma.
            usedStorage.value = if (usedCacheTb >= 1) {
                String.format("%.2f TB $used", usedCacheTb)
            } else {
                if (usedCacheGb >= 1) {
                    String.format("%.2f GB $used", usedCacheGb)
                } else {
                    if (usedCacheMb >= 1) {
                        String.format("%.2f MB $used", usedCacheMb)
                    } else {
                        String.format("%.2f KB $used", usedCacheKb)
                    }
                }
            }
        } else {
            // Resets the text when the response is missing or its size fails the check. A stale
            // size from an earlier response is not kept.
            usedStorage.value = noData
            storageSize = null
        }
    }
    // Tapping the card asks for a refresh only when no load is running.
    vconsolCardView(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(R.dimen.component_default_margin)),
        onClick = {
            if (!loading) {
                // postValue delivers the flag on the main thread. Once it arrives, the spinner
                // shows and further taps are ignored by the loading check.
                activityViewModel.storageLoadingLiveData.postValue(true)
                activityViewModel.getStorage(1000L)
            }
        }
    ) {
        /**
         * Container for displaying the storage usage
         */
        Column(modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.bgSecondary)
            .padding(dimensionResource(R.dimen.component_default_margin)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            // SpaceBetween pushes the icon and text group to the start and the spinner or reload
            // icon to the end.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ){
                /**
                 * Cloud icon along with the storage details
                 */
                Row {
                    Image(
                        painter = painterResource(id = R.drawable.ic_cloud_icon),
                        contentDescription = "",
                        modifier = Modifier.size(35.dp),
                        colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary)
                    )

                    Column(
                        verticalArrangement = Arrangement.spacedBy(2.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(R.string.storage),
                            modifier = Modifier
                                .padding(start = dimensionResource(R.dimen.component_default_margin)),
                            fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                            color = AppTheme.colors.txtPrimary
                        )

                        // Shows the remembered, formatted size text, or the no-data text until a
                        // valid size arrives.
                        Text(
                            text = usedStorage.value,
                            modifier = Modifier
                                .padding(start = dimensionResource(R.dimen.component_default_margin)),
                            fontSize = 10.sp,
                            color = AppTheme.colors.txtSecondary
                        )

                    }
                }

                // The fixed 30dp width keeps the row layout steady when the 20dp spinner and the
                // reload icon swap.
                Box(modifier = Modifier.width(30.dp),
                    contentAlignment = Alignment.CenterEnd
                ){
                    // Spinner while loading, otherwise the reload icon that hints the card can be
                    // tapped.
                    if ((loading)) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(20.dp),
                            color = AppTheme.colors.txtPrimary,
                            strokeWidth = 1.dp
                        )
                    } else {
                        Image(
                            painter = painterResource(id = R.drawable.ic_reload_new),
                            contentDescription = "",
                            modifier = Modifier.size(20.dp),
                            colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Composable to display the profile options,
 * such as if we take `my profile` -> Edit, etc
 */
@Composable
fun profileSingleOption(
    option: String = "",
    icon: Painter = painterResource(R.drawable.ic_profile),
    onClick: () -> Unit = {},
    rightIconVisibility: Boolean = true,
    textColor: Color = AppTheme.colors.txtPrimary,
    iconColor : Color = AppTheme.colors.txtPrimary
) {
    // Remembered so the same source survives recompositions. Together with indication = null, the
    // row reacts to taps without a ripple.
    val interactionSource = remember { MutableInteractionSource() }
    /**
     * Container for holding `single option`
     */
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(interactionSource = interactionSource,
                indication = null,
                onClick = {
                    onClick()
                }),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        /**
         * `Left icon` along with the `option` text
         */
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

            /**
             * Option icon
             */
            Image(
                painter = icon,
                contentDescription = "",
                modifier = Modifier.size(dimensionResource(R.dimen.profile_options_icon_size)),
                colorFilter = ColorFilter.tint(iconColor)
            )

            /**
             * Option text
             */
            Text(
                text = option,
                modifier = Modifier
                    .padding(start = dimensionResource(R.dimen.component_default_margin)),
                fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
                color = textColor,
            )
        }

        // Hidden only when the caller passes false, as the logout row does.
        if (rightIconVisibility) {
            /**
             * `Right icon`
             */
            Image(
                painter = painterResource(id = R.drawable.ic_arrow_right),
                contentDescription = ""
            )

        }
    }
}

/**
 * Whether the preferences option should be shown
 */
private fun visibilityOfPreferences(): Boolean {
    // Returns true if any one of three conditions holds. The first is the poster feature enabled
    // with a poster present; the second is the watermark feature enabled with a watermark present.
    // The third is the brand's auto-answer favourites flag together with the instant-messaging
    // feature. Comparisons use == true, so a null anywhere in a chain counts as false, and the
    // function returns false only when all three fail.
    if (profileViewModel.profileConfiguration?.profile?.feature?.poster == true && profileViewModel.profileConfiguration?.profile?.poster != null) {
        return true
    } else if (profileViewModel.profileConfiguration?.profile?.feature?.watermark == true
        && profileViewModel.profileConfiguration?.profile?.watermark != null
    ) {
        return true
    } else if (brandingConfiguration.brand?.config?.IM_AUTO_ANSWER_FAVOURITES_SETTINGS_ENABLED?.equals(
            true
        ) == true && profileViewModel.profileConfiguration?.profile?.feature?.instantMessaging?.equals(
            true
        ) == true
    ) {
        return true
    } else {
        return false
    }
}
