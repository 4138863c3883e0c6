/*
 * Renders a group's details screen: a header with a back action, an avatar showing the group
 * name's initial, the group name, a members label and a scrolling list of member contacts. The
 * member list comes from LiveData returned by the group view model and is observed as Compose
 * state, so the screen recomposes on each emission. For each member, a profile picture and online
 * flag are looked up in two maps on the application view model: first by the lowercased contact
 * value, then by the id of the entry found. The group view model is also stored in a file-level
 * variable that the back-button lambda reads.
 */
package com.jalronex.jetpackui.screens.contacts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter

import com.jalronex.jetpackui.uicomponents.PageHeader
import com.jalronex.jetpackui.uicomponents.RoundedImageView
import com.jalronex.jetpackui.uicomponents.SingleContactView
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.contact.groupInfo.GroupInfoViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis

import java.util.Locale

/**
 * Assigned at the start of every composition of GroupDetailsScreen; reading it before the first
 * composition throws UninitializedPropertyAccessException.
 */
private lateinit var groupInfoViewModel: GroupInfoViewModel

/**
 * When applicationActivityViewModel is null, every member is still listed, but with no picture and
 * an offline status, because each lookup below falls back through the null-safe calls.
 */
@Composable
fun GroupDetailsScreen(viewModel: GroupInfoViewModel, groupname: String, applicationActivityViewModel: ApplicationActivityViewModel?) {
    groupInfoViewModel = viewModel
    val data = groupInfoViewModel.listenGroupMembers()
    var contacts = data.observeAsState().value
    Column(modifier = Modifier
        .fillMaxSize()
        .background(AppTheme.colors.bgPrimary)
        .padding(dimensionResource(id = R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {
        // Back Button
        PageHeader(backButtonOnClick = { groupInfoViewModel.onBackPressed() }, stringResource(R.string.group_info_heading), moreButtonClick = {  })
        // Avatar text is the first character of the trimmed name, uppercased with Locale.ROOT, so
        // "  design team" gives "D"; a blank name gives an empty string.
        RoundedImageView(
            imageViewSize = dimensionResource(R.dimen.contact_imageview_size),
            textFontSize = dimensionResource(R.dimen.contact_image_text_size),
            text = groupname.trim().firstOrNull()?.toString()?.uppercase(Locale.ROOT) ?: "",
            padding = dimensionResource(R.dimen.dimen_16dp)
        )
        vconsolTextview(
            text = groupname.trim(),
            fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
            fontAlignment = TextAlign.Left,
            modifier = Modifier
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(R.dimen.component_default_margin)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ){
              vconsolTextview(
                text = stringResource(id = R.string.group_members_label),
                fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                fontAlignment = TextAlign.Left,
                modifier = Modifier
            )
        }
        // Members whose name is null still occupy an item slot but render nothing.
        LazyColumn(
            content = {
                itemsIndexed(
                    items = contacts?.contacts ?: emptyList(),
                    itemContent = { _, contact ->
                        if(contact.name != null) {
                            val id = applicationActivityViewModel?.userEmailHashMap?.get(
                                contact.contact?.lowercase(
                                    Locale.ROOT
                                ) ?: ""
                            )
                            val path: String? = id?.profilePicSmall
                            // Presence is keyed by the found entry's id; with no entry the empty
                            // key is used, and a missing value counts as offline (false).
                            val onlineStatus =
                                applicationActivityViewModel?.presenceOnlineStatusHashMap?.get(id?.id ?: "") ?: false
                            // This flag tells SingleContactView whether a picture exists; the
                            // painter is built even when the path is null or empty.
                            val isExists = KotlinUtlis.isNotNullOrEmpty(path)
                            // The painter is remembered per list item and keyed on the path, so it
                            // reloads only when that member's path changes.
                            val painter: AsyncImagePainter = rememberAsyncImagePainter(path)
                            SingleContactView(
                                contact = contact,
                                imageAvailable = isExists,
                                imageUrl = painter,
                                onClick = { },
                                viewModel = applicationActivityViewModel?.chatBaseViewModel,
                                online = onlineStatus
                            )
                        }
                    }
                )
            }
        )
    }
}
