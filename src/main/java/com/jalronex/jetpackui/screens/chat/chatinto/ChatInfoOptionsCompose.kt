/*
 * Builds the chat info options screen: a scrolling column with two cards of tappable rows, plus a
 * footer line naming who created the conversation. The composable keeps no state of its own apart
 * from the scroll position. Every row hands its click to a callback supplied by the caller. The
 * flags isGroup, isLeft, favouriteStatus, blockedStatus and addToContactVisibility decide which
 * rows appear and which label, icon and action each row gets. Counts arrive as ready-made strings.
 * The footer is derived from conversationWithDetailsItem by comparing its creator id with
 * Constants.userId.
 */
package com.jalronex.jetpackui.screens.chat.chatinto

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.jalronex.jetpackui.uicomponents.vconsolCardView
import com.jalronex.jetpackui.uicomponents.vconsolDivider
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatUtilities
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis

/**
 * All click callbacks are required. The flags default to false and the counts default to empty
 * strings. conversationWithDetailsItem may be null, and then only the footer is affected.
 */
@Composable
fun ChatInfoOptionsCompose(
    isLeft:Boolean = false,
    isGroup: Boolean = false,
    infoOnClick: () -> Unit,
    viewMediaOnClick: () -> Unit,
    notificationsOnClick: () -> Unit,
    membersOnClick: () -> Unit,
    addToFavouriteOnClick: () -> Unit,
    blockContactOnClick: () -> Unit,
    leaveGroupOnClick: () -> Unit,
    deleteChatOnClick: () -> Unit,
    clearChatOnClick: () -> Unit,
    favouriteStatus: Boolean = false,
    blockedStatus: Boolean = false,
    addToContactVisibility: Boolean = false,
    addToContactOnClick: () -> Unit,
    membersCount: String = "",
    mediaFilesCount: String = "",
    groupsInCommonCount: String = "",
    groupsInCommonClick: () -> Unit,
    conversationWithDetailsItem: ConversationWithDetailsEntity?,
    brandingConfiguration: BrandingConfiguration?,
) {


    // This is null when either the item or its conversationEntity is null, so the id match below
    // cannot succeed for a missing conversation unless Constants.userId is null too.
    val createdById = conversationWithDetailsItem?.conversationEntity?.createdById
    var createdBy: String? = ""
    // When the current user created the conversation, the footer uses the localized "you" string
    // instead of a looked-up name.
    if (createdById.equals(Constants.userId)) {
        createdBy = stringResource(R.string.you)
    } else {
        // The creator entity may be null here. Any null or empty name that comes back is filtered
        // out by the footer check at the bottom.
        createdBy = ChatUtilities.getChatNameByUserEntity(
            conversationWithDetailsItem?.createdUserEntity,
            brandingConfiguration
        )
    }

    // The outer column fills the screen and scrolls. SpaceBetween pushes the creator footer to the
    // bottom when the cards are shorter than the screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(
                rememberScrollState()
            ),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // Holds the two option cards, separated by a 16dp gap.
        Column(
            modifier = Modifier
                .fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(
                dimensionResource(R.dimen.dimen_16dp)
            ), horizontalAlignment = Alignment.Start
        ) {

            // The first card gathers the informational rows: info, media, notifications, and then
            // either members or groups in common.
            vconsolCardView(modifier = Modifier.fillMaxWidth()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AppTheme.colors.bgSecondary)
                        .padding(dimensionResource(R.dimen.component_default_margin)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Groups and one-to-one chats use different wording for the info row, but both
                    // use the same infoOnClick.
                    val optionText = stringResource(
                        if (isGroup) R.string.txt_chat_info_group_option1
                        else R.string.txt_chat_info_option1
                    )
                    ChatInfoSingleOption(option = optionText, onClick = infoOnClick)
                    vconsolDivider()

                    // The media count is shown as right-hand text. An empty count string is the
                    // default when the caller has none.
                    ChatInfoSingleOption(
                        option = stringResource(
                            R.string.txt_chat_info_option2
                        ), icon = painterResource(
                            R.drawable.ic_view_media
                        ), onClick = viewMediaOnClick,
                        rightText = mediaFilesCount
                    )

                    vconsolDivider()
                    // Each row after the first is preceded by a divider, so no divider trails the
                    // last row of the card.
                    ChatInfoSingleOption(
                        option = stringResource(
                            R.string.txt_chat_info_option3
                        ), icon = painterResource(
                            R.drawable.ic_notifications
                        ), onClick = notificationsOnClick
                    )
                    // Exactly one of the members row and the groups-in-common row is shown. For
                    // example, isGroup = true shows members with membersCount, and false shows
                    // groups in common with groupsInCommonCount.
                    if(isGroup){
                        vconsolDivider()
                        ChatInfoSingleOption(
                            option = stringResource(
                                R.string.txt_chat_info_option4
                            ), onClick = membersOnClick,
                            rightText = membersCount
                        )
                    }
                    else{
                        vconsolDivider()
                        ChatInfoSingleOption(
                            option = stringResource(
                                R.string.txt_chat_info_option9
                            ), onClick = groupsInCommonClick,
                            rightText = groupsInCommonCount
                        )
                    }

                }


            }
            // The second card holds the actions. Every row in it passes rightIconVisibility =
            // false.
            vconsolCardView(modifier = Modifier.fillMaxWidth()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AppTheme.colors.bgSecondary)
                        .padding(dimensionResource(R.dimen.component_default_margin)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {


                    // The label and icon flip with favouriteStatus, but both states call
                    // addToFavouriteOnClick, so the caller must decide whether to add or remove.
                    val favouriteText = stringResource(
                        if (!favouriteStatus) R.string.txt_chat_info_option5_favourite
                        else R.string.txt_chat_option_5_remove_favourite
                    )

                    val favouriteIcon = painterResource(
                        if (!favouriteStatus) R.drawable.ic_favourites
                        else R.drawable.ic_remove_favourites
                    )
                    ChatInfoSingleOption(
                        favouriteText,
                        favouriteIcon,
                        addToFavouriteOnClick,
                        rightIconVisibility = false
                    )

                    // The add-to-contact row and its leading divider appear only when the caller
                    // sets addToContactVisibility.
                    if (addToContactVisibility) {
                        vconsolDivider()

                        ChatInfoSingleOption(
                            stringResource(R.string.txt_chat_info_option_add_to_contact),
                            painterResource(R.drawable.ic_users),
                            addToContactOnClick, rightIconVisibility = false
                        )
                    }
                    // Clear chat is offered in every case, for both groups and direct chats.
                    vconsolDivider()
                    ChatInfoSingleOption(
                        stringResource(R.string.txt_chat_info_group_option6),
                        painterResource(R.drawable.ic_chat_option_clear),
                        clearChatOnClick, rightIconVisibility = false
                    )
                    vconsolDivider()
                    // Blocking applies only to one-to-one chats. The row is drawn in the error
                    // colour, and its divider is emitted inside this branch so that groups get no
                    // extra divider.
                    if (!isGroup) {
                        // blockedStatus only switches between the block and unblock labels.
                        // blockContactOnClick handles both.
                        val blockText = stringResource(
                            if (!blockedStatus) R.string.txt_chat_info_option6_block
                            else R.string.txt_chat_info_option6_unblock
                        )
                        ChatInfoSingleOption(
                            blockText,
                            painterResource(R.drawable.ic_block),
                            blockContactOnClick,
                            rightIconVisibility = false,
                            textColor = AppTheme.colors.txtError,
                            iconColor = AppTheme.colors.txtError
                        )
                        vconsolDivider()
                    }
                    if (isGroup) {
                        // In a group that has already been left, this row reuses the delete-chat
                        // label while keeping the logout icon.
                        val leaveText = stringResource(
                            if (isLeft) R.string.txt_chat_info_delete_chat_option7
                            else R.string.txt_chat_info_group_leave_option7
                        )

                        val leaveIcon = painterResource(
                            R.drawable.ic_logout
                        )
                        // Once the group has been left, the only remaining action is deleting the chat
                        val leaveOrDeleteOnClick = {
                            if(isLeft) deleteChatOnClick() else leaveGroupOnClick()
                        }
                        // Styled in the error colour like the other destructive rows.
                        ChatInfoSingleOption(
                            leaveText,
                            leaveIcon,
                            leaveOrDeleteOnClick,
                            rightIconVisibility = false,
                            textColor = AppTheme.colors.txtError,
                            iconColor = AppTheme.colors.txtError
                        )

                    } else {
                        // Direct chats always end with delete chat, which uses the same logout
                        // icon and error styling as the group leave row.
                        ChatInfoSingleOption(
                            stringResource(R.string.txt_chat_info_delete_chat_option7),
                            painterResource(R.drawable.ic_logout),
                            deleteChatOnClick,
                            rightIconVisibility = false,
                            textColor = AppTheme.colors.txtError,
                            iconColor = AppTheme.colors.txtError
                        )
                    }
                }

            }

        }


        // The footer is drawn only when a creator name was resolved, meaning it is neither null
        // nor empty.
        if (KotlinUtlis.isNotNullOrEmpty(createdBy)) {
            val createdAt = conversationWithDetailsItem?.conversationEntity?.createdAt
            ChatUtilities.formatToReadableDate(createdAt)

            // The creator name is joined to the localized suffix with a single space. For example,
            // with the "you" string as createdBy, the result is that string, a space, and then the
            // text of txt_created_this_group.
            val createdText =
                createdBy + " " + stringResource(R.string.txt_created_this_group)
            // The footer is centred across the full width with 16dp padding and uses the secondary
            // text colour.
            vconsolTextview(
                text = createdText,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        dimensionResource(R.dimen.dimen_16dp)
                    ),
                color = AppTheme.colors.txtSecondary
            )
        }

    }
}
