/*
 * Renders a conference's invitees screen. It shows a header with a back button and a title, then a
 * pager with an Active page and, when passive invitees apply, a Passive page, each with its own
 * search box. InvitedParticipantsCompose stores the view models in file-level variables that every
 * other function here reads, so it must be composed before they are. Active invitees are filtered
 * by name, deduplicated by email and sorted by moderator flag, while passive invitees are only
 * filtered. Each row merges the invitee with the user record and presence status looked up through
 * the application view model.
 */
package com.jalronex.jetpackui.screens.conference

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.NoDataFoundCompose
import com.jalronex.jetpackui.uicomponents.SingleInviteParticipant
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.uicomponents.vconsoleSearchView
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.ui.home.conference.conferenceInfo.ConferenceInfoViewModel
import com.jalronex.vconsol.ui.home.conference.entity.InvitedParticipant
import com.jalronex.vconsol.ui.home.conference.invitedParticipants.InvitedParticipantsFragment
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Shared by the row composables to look up user records and presence. It is reassigned on every
 * composition of InvitedParticipantsCompose and is null until then.
 */
var applicationActivityViewModel: ApplicationActivityViewModel? = null

@Composable
fun InvitedParticipantsCompose(
    viewModel: ConferenceInfoViewModel, invitedParticipantsFragment: InvitedParticipantsFragment,
    mainViewModel: ApplicationActivityViewModel?) {

    // Both assignments run before any child is composed, because the child functions read these
    // globals instead of taking parameters.
    conferenceInfoViewModel = viewModel
    applicationActivityViewModel = mainViewModel

    // Without a loaded conference the screen falls back to the active participants view, which
    // gets the same view models and fragment.
    if (viewModel.conference != null) {

        Column(modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(id = R.dimen.component_default_margin)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            InvitedListHeaderScreen(invitedParticipantsFragment)

            InvitedTabScreen()
        }

    } else {

        ActiveParticipantsCompose(conferenceInfoViewModel, invitedParticipantsFragment, applicationActivityViewModel)
    }



}

@Composable
fun InvitedListHeaderScreen(invitedParticipantsFragment: InvitedParticipantsFragment) {

    Row(modifier = Modifier
        .padding(bottom = dimensionResource(R.dimen.dimen_16dp))
        .height(dimensionResource(R.dimen.dimen_56dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {

        // Weights of 1:4:1, with an empty box on the right, keep the title centred between the
        // back button and a spacer of equal width.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {

            BackButton {

                invitedParticipantsFragment.handleBackButton()
            }

        }

        vconsolTextview(
            text = stringResource(R.string.invitees_text),
            fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
            align = TextAlign.Center,
            modifier = Modifier.weight(4f)
        )
        Box(modifier = Modifier
            .size(dimensionResource(R.dimen.dimen_24dp))
            .weight(1f))
    }

}

@Composable
fun InvitedTabScreen() {
    // The tab row and the pager share one pager state, so tab taps scroll the pager and swipes
    // move the indicator.
    val pagerState = rememberPagerState()

    // With only the Active page, the tab row is left out and the pager shows that single page.
    if (isPassiveAvailable()) {
        InvitedTabs(pagerState, modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.dimen_56dp)))
    }

  InvitedTabsContent(pagerState)
}

/**
 * This count must agree with the label list in InvitedTabs and the page switch in
 * InvitedTabsContent, which is why all three call isPassiveAvailable.
 */
fun pageCount() : Int {
  if (isPassiveAvailable()) {
    return 2
  }
  return 1
}

private fun isPassiveAvailable() : Boolean {
  val brandingConfiguration = conferenceInfoViewModel.brandingConfiguration
  val passiveInvitees : List<InvitedParticipant>? = conferenceInfoViewModel.passiveInviteesMutableLiveData.value
  // True when the branding feature flag enables passive, or when the passive list is null or
  // non-empty. It is false only when the flag is not true and the list is present but empty. For
  // example, flag off with 3 passive invitees gives true, and flag off with an empty list gives
  // false.
  return brandingConfiguration.feature?.passive == true || passiveInvitees?.isEmpty() != true
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun InvitedTabs(pagerState: PagerState, modifier: Modifier) {
  // Label order matches page indices: index 0 is Active and index 1 is Passive.
  val list = if (isPassiveAvailable()) {
    listOf(stringResource(R.string.active), stringResource(R.string.passive))
  } else {
    listOf(stringResource(R.string.active))
  }

  val coroutineScope = rememberCoroutineScope()

  // The indicator follows the pager's scroll offset through pagerTabIndicatorOffset, so it slides
  // during a swipe instead of jumping when currentPage changes.
  TabRow(
    selectedTabIndex = pagerState.currentPage,
    modifier = modifier,
    backgroundColor = AppTheme.colors.bgPrimary,
    contentColor = AppTheme.colors.txtPrimary,
    indicator = { tabPositions: List<TabPosition> ->
      TabRowDefaults.Indicator(
        Modifier
          .pagerTabIndicatorOffset(pagerState, tabPositions),
        height = 2.dp,
        color = AppTheme.colors.bgBrandPrimary
      )
    }
  ) {
    list.forEachIndexed { index, label ->

      Tab(
        selected = pagerState.currentPage == index,
        onClick = {
          coroutineScope.launch {
            // animateScrollToPage suspends, so it runs in the coroutine scope remembered for this
            // composition.
            pagerState.animateScrollToPage(index)
          }
        },
        text = {
          Text(text = list[index], color = AppTheme.colors.txtPrimary)
        }
      )
    }
  }
}


@OptIn(ExperimentalPagerApi::class)
@Composable
fun InvitedTabsContent(pagerState: PagerState) {
  // Any page other than 0 is the Passive page. With a count of 1, only the Active page is ever
  // shown.
  HorizontalPager(count = pageCount(), state = pagerState) { page ->
    if (page == 0) {
      ActiveInvites()
    } else {
      PassiveInvites()
    }
  }
}

@Composable
fun ActiveInvites() {
  // Observed, so invitees posted after the screen is first composed recompose this page.
  var invitedParticipantsList = conferenceInfoViewModel.activeinviteesMutableLiveData.observeAsState().value
  // Remembered inside each page, so Active and Passive keep separate search texts.
  val searchText = remember { mutableStateOf(TextFieldValue("")) }

  var searchInvitedParticipantList: List<InvitedParticipant> = emptyList()
  val searchedText = searchText.value.text

  if (invitedParticipantsList != null) {
    if (searchedText.isNotEmpty()) {
      val resultList = ArrayList<InvitedParticipant>()
      for (invitedParticipant in invitedParticipantsList) {
        // A case-insensitive substring match, lowercased with Locale.ROOT so results do not depend
        // on the device locale. For example, the search "ann" matches "Joanne".
        if (invitedParticipant.name.toString().lowercase(Locale.ROOT)
            .contains(searchedText.lowercase(Locale.ROOT))
        ) {
          resultList.add(invitedParticipant)
        }
      }
      invitedParticipantsList = resultList
    }

    // When the LiveData has no value yet, the list stays empty and the no-data view is shown.
    searchInvitedParticipantList = invitedParticipantsList
  }

  val seenEmails = HashSet<String>()
  val list = ArrayList<InvitedParticipant>()

  for (participant in searchInvitedParticipantList) {
    val email: String = participant.contact.lowercase(Locale.ROOT)
    if (seenEmails.add(email)) {
      list.add(participant)
    }
  }

  // sortedByDescending is stable, so invitees with the same moderator value keep their
  // deduplicated order, and larger moderator values come first.
  ActiveInviteesList(list.sortedByDescending { it.moderator }, searchText)
}

@Composable
private fun ActiveInviteesList(
  list: List<InvitedParticipant>,
  searchText: MutableState<TextFieldValue>
) {
  Column(modifier = Modifier
    .fillMaxSize()
    .padding(vertical = dimensionResource(R.dimen.component_default_margin)),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start) {

    vconsoleSearchView(searchText)

      if (list.isNotEmpty()) {
          LazyColumn() {
              items(list.size) { index ->
                  val invitedParticipant: InvitedParticipant = list[index]

                  // User records are keyed by lowercased email, the same lowercasing used for
                  // deduplication above.
                  val userEntity: UserEntity? = applicationActivityViewModel?.userEmailHashMap?.get(
                      invitedParticipant.contact?.lowercase(Locale.ROOT) ?: ""
                  )

                  val profilePicSmall: String? = userEntity?.profilePicSmall

                  // Presence is looked up by the user record's id. A missing view model, map,
                  // record or entry each yields false.
                  val isOnlineFromPresence: Boolean? =
                      applicationActivityViewModel?.presenceOnlineStatusHashMap?.get(userEntity?.id ?: "")
                          ?: kotlin.run {
                              false
                          }

                  // The display name prefers the local nickname, then the local name, then the
                  // name on the invitation.
                  val name: String = if (KotlinUtlis.isNotNullOrEmpty(userEntity?.nickName)) {
                      userEntity?.nickName ?: ""
                  } else if (KotlinUtlis.isNotNullOrEmpty(userEntity?.name)) {
                      userEntity?.name ?: ""
                  } else {
                      invitedParticipant.name ?: ""
                  }

                  // The avatar initial is the display name's first character in upper case, or
                  // empty for an empty name. The picture flag tells the row whether to use the
                  // painter, and the click handler does nothing.
                  SingleInviteParticipant(invitedParticipant, name.firstOrNull()?.toString()?.uppercase(
                      Locale.ROOT) ?: "", name, KotlinUtlis.isNotNullOrEmpty(profilePicSmall), rememberAsyncImagePainter(profilePicSmall),
                      { },
                      isOnlineFromPresence ?: false
                  )
              }

          }
      } else {

          // Shown both when there are no invitees and when the search matches none.
          NoDataFoundCompose(null, stringResource(R.string.no_participants))
      }

  }
}

@Composable
fun PassiveInvites() {
  // Uses the same search filter as ActiveInvites, but passive invitees are neither deduplicated
  // nor sorted.
  var invitedParticipantsList = conferenceInfoViewModel.passiveInviteesMutableLiveData.observeAsState().value
  val searchText = remember { mutableStateOf(TextFieldValue("")) }

  var searchInvitedParticipantList: List<InvitedParticipant> = emptyList()
  val searchedText = searchText.value.text

  if (invitedParticipantsList != null) {
    if (searchedText.isNotEmpty()) {
      val resultList = ArrayList<InvitedParticipant>()
      for (invitedParticipant in invitedParticipantsList) {
        if (invitedParticipant.name.lowercase(Locale.ROOT).contains(searchedText.lowercase(Locale.ROOT))) {
          resultList.add(invitedParticipant)
        }
      }
      invitedParticipantsList = resultList
    }

    searchInvitedParticipantList = invitedParticipantsList
  }

  // The filtered list goes to the row list in the order the LiveData holds it.
  PassiveInviteesList(searchInvitedParticipantList, searchText)
}

@Composable
private fun PassiveInviteesList(
  list: List<InvitedParticipant>,
  searchText: MutableState<TextFieldValue>
) {
  Column(modifier = Modifier
    .fillMaxSize()
    .padding(vertical = dimensionResource(R.dimen.component_default_margin)),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start) {

    vconsoleSearchView(searchText)

    if (list.isNotEmpty()) {
      LazyColumn() {
        items(list.size) { index ->
          val invitedParticipant: InvitedParticipant = list[index]

          // An invitee without a name renders nothing, so its slot stays empty even though
          // list.size still counts it.
          if (invitedParticipant.name != null) {

            val userEntity: UserEntity? = applicationActivityViewModel?.userEmailHashMap?.get(invitedParticipant.contact?.lowercase(Locale.ROOT) ?: "")

            val profilePicSmall: String? = userEntity?.profilePicSmall

            val isOnlineFromPresence: Boolean? =
              applicationActivityViewModel?.presenceOnlineStatusHashMap?.get(userEntity?.id ?: "")
                ?: kotlin.run {
                  false
                }

            val name: String = if (KotlinUtlis.isNotNullOrEmpty(userEntity?.nickName)) {
              userEntity?.nickName ?: ""
            } else if (KotlinUtlis.isNotNullOrEmpty(userEntity?.name)) {
              userEntity?.name ?: ""
            } else {
              invitedParticipant.name ?: ""
            }

            SingleInviteParticipant(invitedParticipant, name.firstOrNull()?.toString()?.uppercase(
              Locale.ROOT) ?: "", name, KotlinUtlis.isNotNullOrEmpty(profilePicSmall), rememberAsyncImagePainter(profilePicSmall),
              { },
              isOnlineFromPresence ?: false
            )
          }
        }
      }
    } else {

      // Shown both when there are no passive invitees and when the search matches none.
      NoDataFoundCompose(null, stringResource(R.string.no_participants))
    }

  }
}
