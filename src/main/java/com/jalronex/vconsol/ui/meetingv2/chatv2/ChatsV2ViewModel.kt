/*
 * Backs the chat dialog by turning typed text into a Chat and sending it through the conference
 * manager under an event name picked by chat type. It then hands the same object to the meeting
 * view model, so the local list updates without waiting for the server. Deletes follow the same
 * routing with a Chat built for deletion. The caller must set conferenceManager and
 * meetingViewModel first; while conferenceManager is null, nothing is sent or echoed locally. The
 * fragment reference is used to close the dialog and to navigate to file upload.
 */
package com.jalronex.vconsol.ui.meetingv2.chatv2

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.NavHostFragment
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import vc.lib.core.interfaces.IConferenceFunctions
import vc.lib.entity.Chat

class ChatsV2ViewModel : ViewModel() {
	private val TAG = ChatsV2ViewModel::class.java.simpleName
	var fragment : ChatsV2Fragment ?= null
	var chatType : String?= null
	var context: Context?=null
    var contentUri: Uri?=null
    var payLoadType:String?=null
	var conferenceManager: IConferenceFunctions?=null
	var meetingViewModel : SfuMeetingViewModel? = null
	val moveToUploadConfirmationDialog = MutableLiveData<Boolean>()
	val chatToDeleteLiveData = MutableLiveData<Chat?>(null)  // This is for Delete the Chat
	val chatTypeDeleteLiveData = MutableLiveData<String?>(null)  // This is for Type of Chat Delete

	fun closeWindow() {
		fragment?.dismiss()
	}

	/**
	 * A chattype matching none of the four branches sends nothing and gives no feedback, while
	 * empty text only shows a toast. The callId parameter is not read.
	 */
	fun sentChatData(data: String, chattype: String?,callId: String? = null) {
		if (data.isNotEmpty()) {
			// The sender's callID comes from the meeting view model's own conference manager, not
			// from this class's conferenceManager field.
			val chat = Utilities.createChat(context, data, "chat", meetingViewModel?.conferenceManager?.me()?.callID,null,"0")
			val json = Constants.GSON.toJson(chat)
			when(chattype){
				"active-chat" -> {
					if(conferenceManager != null){
						conferenceManager!!.sendDataToServer("active-chat", json)
						// The display name is set after serializing, so it lands only in the local
						// copy and not in what was sent.
						chat.name = Utilities.getProperNameForMe(conferenceManager!!.me().name)
						meetingViewModel?.updateActiveChat(chat)
					}
				}

				"passive-chat" ->{
					if(conferenceManager != null){
						conferenceManager!!.sendDataToServer("passive-chat", json)
						chat.name = Utilities.getProperNameForMe(conferenceManager!!.me().name)
						meetingViewModel?.updatePassiveChat(chat)
					}
				}
				"waiting-room-chat" -> {
					if(conferenceManager != null){
						conferenceManager!!.sendDataToServer("waiting-room-chat",json)
						chat.name = Utilities.getProperNameForMe(conferenceManager!!.me().name)
						meetingViewModel?.updateWaitingChat(chat)
					}
				}
				"private-chat" -> {
					if(conferenceManager != null){
						chat.to = meetingViewModel?.privateChatParticipant?.callID
						// The JSON is built again here because `json` was serialized before the
						// recipient was set, so it would not carry the `to` field.
						val chatJson = Constants.GSON.toJson(chat)
						// Private messages are sent under the "active-chat" event, carrying the
						// recipient's callID in `to`.
						conferenceManager!!.sendDataToServer("active-chat", chatJson)
						chat.name = Utilities.getProperNameForMe(conferenceManager!!.me().name)
						chat.from = conferenceManager?.me()?.callID.toString()
						meetingViewModel?.updatePrivateChat(chat)
					}
					}
			}
		} else {
			Toast.makeText(
				context, context?.resources?.getString(R.string.blank_message),
				Toast.LENGTH_SHORT
			).show()
		}
	}

	 fun deleteChatData(chatToDelete: Chat,chatType:String) {
		val chatForDelete = KotlinUtlis.createChatForDelete(chatToDelete)
		val json = Constants.GSON.toJson(chatForDelete)
		// Uses the same event names as sentChatData, so a delete is routed to the same list the
		// message was posted to. Unknown types are ignored.
		when(chatType){
			"active-chat" -> {
				if(conferenceManager != null){
					conferenceManager!!.sendDataToServer("active-chat", json)
					meetingViewModel?.updateActiveChat(chatForDelete)
				}
			}

			"passive-chat" ->{
				if(conferenceManager != null){
					conferenceManager!!.sendDataToServer("passive-chat", json)
					meetingViewModel?.updatePassiveChat(chatForDelete)
				}
			}
			"waiting-room-chat" -> {
				if(conferenceManager != null){
					conferenceManager!!.sendDataToServer("waiting-room-chat",json)
					meetingViewModel?.updateWaitingChat(chatForDelete)
				}
			}
			"private-chat" -> {
				if(conferenceManager != null){
					chatForDelete.to = meetingViewModel?.privateChatParticipant?.callID
					// Serialized again after setting `to`, for the same reason as when sending.
					val chatJson = Constants.GSON.toJson(chatForDelete)
					conferenceManager!!.sendDataToServer("active-chat", chatJson)
					chatForDelete.from = conferenceManager?.me()?.callID.toString()
					meetingViewModel?.updatePrivateChat(chatForDelete)
				}
			}
		}
	}

	// The delete dialog's confirm button: removes the chosen message and closes the dialog.
	fun deleteChat(chat: Chat?, chatType: String?) {
		if (chat != null && chatType != null) deleteChatData(chat, chatType)
		// The dialog is hidden even when chat or type is null and nothing was deleted.
		meetingViewModel?.showChatDeleteDialog?.postValue(false)
	}

	fun openFilePicker() {
		try {
			val action = ChatsV2FragmentDirections.actionChatsV2FragmentToFileUploadFragmentV2()
			// With no fragment set, nothing happens. Any exception from building or performing the
			// navigation is caught and printed, so the picker just does not open.
			fragment?.let { chatsFragment ->
				NavHostFragment.findNavController(chatsFragment)
					.navigate(action)
			}

		} catch (e: Exception) {

			e.printStackTrace()
		}
	}
}
