/*
 * Draws one row of the invite list. When the lowercased contact field has no entry in the
 * application view model's user map, the contact's own userEntity supplies the picture and the
 * presence id. Clicks go to ScheduleContactsInvitesToggle, which also receives the shared remote
 * contact holder and the local remote list state. That lets one click update those lists as well
 * as the invitees view model.
 */
package com.jalronex.jetpackui.screens.schedule

import android.util.Log
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import coil.compose.rememberAsyncImagePainter
import com.jalronex.jetpackui.uicomponents.SingleContactWithCheckBoxForInvite
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.utils.KotlinUtlis
import kotlin.jvm.internal.Ref

                    /**
                     * remoteContactList is a Ref holder, so the toggle reads whatever list it
                     * holds at click time. localRemoteContactList is Compose state that the toggle
                     * replaces, which recomposes its readers.
                     */
                    class ScheduleContactsInvitesItemContent(val items: List<Contact>, private val remoteContactList: Ref.ObjectRef<List<Contact>>, private val localRemoteContactList: MutableState<List<Contact>?>) {
                        @Composable
                        operator fun invoke(scope: LazyItemScope, index: Int) {
                            // The index must be below items.size, or this throws.
                            val contact = items[index]



                            Log.d("TAG", "ScheduleContactInvitessList: ")
                            // Falls back to the contact's own user entity when the e-mail lookup finds none
                            val userEntity = applicationActivityViewModel?.userEmailHashMap?.get(
                                contact?.contact?.lowercase() ?: ""
                            ) ?: contact?.userEntity
                            val imgUrl =  userEntity?.profilePicSmall
                            // Presence is looked up by the resolved user's id, and a missing map
                            // or entry counts as offline.
                            val isOnline = applicationActivityViewModel?.presenceOnlineStatusHashMap?.get(userEntity?.id?:"") ?: false

                            // A new toggle bound to this row's contact is built on every
                            // composition. Checked comes from the invitees view model and is false
                            // when that model is null.
                            SingleContactWithCheckBoxForInvite(
                                secured = scheduleViewModel.secured,
                                contact = contact,
                                username = contact?.name.toString(),
                                iconText = contact?.name?.firstOrNull()?.let { firstLetter -> firstLetter.toString()
                                    .capitalize() } ?: "",
                                imageAvailable = KotlinUtlis.isNotNullOrEmpty(imgUrl),
                                imageUrl = rememberAsyncImagePainter(
                                    model = imgUrl
                                ),
                                onClick = ScheduleContactsInvitesToggle(remoteContactList,contact,localRemoteContactList),
                                checked = scheduleSelectInviteesBaseViewModel?.isSelectedContact(contact) ?: false,
                                online = isOnline
                            )
                        }

                    }
