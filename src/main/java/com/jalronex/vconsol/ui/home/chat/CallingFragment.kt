/*
 * Shows the ringing screen for one pending call, either placed by this user or received from
 * someone else. onViewCreated reads the activity-scoped ChatBaseViewModel's chatCallConversation
 * and takes its first message as the call data. From that message it works out the direction, the
 * title and the ring timeout, then renders the Compose call screen, whose accept and reject
 * callbacks report to ApplicationActivityViewModel. viewModelObservers watches later call messages
 * and joins, closes or updates the status text. The tone generator and countdown timer are shared
 * by every path, and stopDialerTone cancels both.
 */
package com.jalronex.vconsol.ui.home.chat

import android.content.SharedPreferences
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.jalronex.jetpackui.screens.chat.callscreen.CallingScreenCompose
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.FragmentCallingBinding
import com.jalronex.vconsol.ui.home.chat.data.ConversationCallLifecycleTypes
import com.jalronex.vconsol.ui.home.chat.data.ConversationCallTypes
import com.jalronex.vconsol.ui.home.chat.data.ConversationEventTypes
import com.jalronex.vconsol.ui.home.chat.data.Message
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.Constants
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Named
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import vc.lib.utils.VCLogger

@AndroidEntryPoint(DialogFragment::class)
class CallingFragment : Hilt_CallingFragment() {

    private lateinit var binding: FragmentCallingBinding
    lateinit var viewModel: ChatBaseViewModel
    var callingViewModel: CallingViewModel? = null

    var toneGenerator: ToneGenerator? = null
    /**
     * Assigned only in onViewCreated after the chatCallConversation check. On the early-return
     * path it stays unset, which onDestroy guards against with isInitialized.
     */
    lateinit var countDownTimer: CountDownTimer
    val TAG = "CallingFragment"
    /**
     * Default ring timeout in milliseconds, replaced by the call's ringLifetime when present.
     */
    private var delayInMillis = 10000

    var callingName: String? = null
    var callData: Message? = null
    val args: CallingFragmentArgs by navArgs()
    var conversationId: String? = null
    var incomingCall: Boolean = false
    lateinit var applicationActivityViewModel: ApplicationActivityViewModel
    lateinit var chatBaseViewModel: ChatBaseViewModel
  var group : Boolean = false
  var fragment : Fragment? = null
    @Inject
    lateinit var sharedPreferences: SharedPreferences
    @Inject
    lateinit var themingConfiguration: ThemingConfiguration
    var inviteMessage: Message? = null


    @Named("isTablet")
    @Inject
    @JvmField
    var isTablet: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On tablets the fragment floats as a dialog; otherwise its view is embedded like an
        // ordinary fragment.
        setShowsDialog(isTablet)

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCallingBinding.inflate(inflater)
        return binding.root
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        conversationId = args.conversationId
        incomingCall = args.incomingCall
        inviteMessage = Constants.GSON.fromJson(args.inviteMessage, Message::class.java)
        fragment = this
        viewModel = ViewModelProvider(requireActivity()).get(ChatBaseViewModel::class.java)
        // Without a call conversation there is nothing to show, so the fragment pops itself and
        // skips all setup below, including the timer and tone.
        if (viewModel.chatCallConversation == null) {
            findNavController().popBackStack()
            return
        }
        applicationActivityViewModel =
            ViewModelProvider(requireActivity()).get(ApplicationActivityViewModel::class.java)
        chatBaseViewModel = ViewModelProvider(requireActivity()).get(ChatBaseViewModel::class.java)


        // Every later decision (direction, group flag, names, meeting id, timeout) is read from
        // this first message of the call conversation.
        callData = ChatUtilities.getFirstMessage(chatBaseViewModel.chatCallConversation)



        // Direction is derived from the message rather than args.incomingCall: a source equal to
        // Constants.userId means this user placed the call, so only then does the dialer tone
        // start.
        var isIncomingCall = callData?.content?.source != Constants.userId
        group = callData?.content?.callMetadata?.group?:false
        // A one-to-one incoming call shows the meeting title, and a one-to-one outgoing call shows
        // targetName. A group call shows the meeting title either way, and any missing value
        // becomes an empty string.
        callingName =if(!group) if(isIncomingCall) callData?.content?.meeting?.title?:"" else callData?.content?.targetName?:"" else  callData?.content?.meeting?.title?:""

        Log.d(TAG, "onViewCreated: calling name ${callingName}")
        if(!isIncomingCall) {
            startDialerTone()
        }

        // Scoped to this fragment, unlike the two activity-scoped view models, so its state ends
        // with this screen.
        callingViewModel = ViewModelProvider(this)[CallingViewModel::class.java]

        callingViewModel?.initialize(chatBaseViewModel  , this,conversationId?:"")




        // For example, a ringLifetime of 30000 gives a 30-second ring. A missing value falls back
        // to 10000, and toInt truncates anything beyond Int range.
        delayInMillis = callData?.content?.callMetadata?.ringLifetime?.toInt() ?:10000
        // The tick interval equals the total duration, so the timer effectively only finishes;
        // onTick is empty.
        countDownTimer = object : CountDownTimer(delayInMillis.toLong(), delayInMillis.toLong()) {
            override fun onTick(l: Long) {}

            // The ring ran out unanswered. Both directions report callTimeout with the meeting id
            // and first thread message id, but they read the conversation id from different
            // view-model fields. Only the callee also stops the service. Any missing id makes the
            // !! throw.
            override fun onFinish() {

                countDownTimer.cancel()
                stopDialerTone()
                if (isIncomingCall) {
                    Log.d(TAG, "applicationActivityViewModel.callRejected 98")

                    applicationActivityViewModel.callTimeout(
                        viewModel.chatCallConversation?.conversation?.id!!,
                        callData?.content?.meeting?.meetingID!!,
                         viewModel.chatCallConversation?.thread?.messages?.first()?.id
                    )
                    applicationActivityViewModel.applicationActivity?.stopService()


                } else {
                    Log.d(TAG, "applicationActivityViewModel.callRejected 106")

                    applicationActivityViewModel.callTimeout(
                        chatBaseViewModel.currentConversation?.conversation?.id!!,
                        callData?.content?.meeting?.meetingID!!,
                         viewModel.chatCallConversation?.thread?.messages?.first()?.id
                    )


                }
                findNavController().popBackStack()
            }
        }
        countDownTimer.start()


        binding.composeView.apply {
            setContent {
                val callingText = stringResource(R.string.calling_text)
                // Remembered state seeded with the localized calling text; viewModelObservers
                // receives the same object and rewrites it to Ringing.
                val callingStatus = remember { mutableStateOf(callingText) }


                 // Any initialCallType other than AUDIO, including null, is labelled as a video
                 // call.
                 var callType =
                     if(callData?.content?.callMetadata?.initialCallType == ConversationCallTypes.AUDIO){
                         stringResource(R.string.voice_call).toLowerCase()
                     } else {
                         stringResource(R.string.video_call).toLowerCase()
                     }

                val currentTheme = if (isSystemInDarkTheme()) {
                    themingConfiguration.darkTheme
                } else {
                    themingConfiguration.lightTheme
                }
                AppTheme(colors = currentTheme) {
                    // The first lambda accepts and the second rejects; the two empty lambdas are
                    // passed for the remaining callbacks. callingViewModel is non-null here
                    // because it was assigned above.
                    CallingScreenCompose(callingName?:"",isIncomingCall,
                        {
                            // The timer is cancelled first so a timeout cannot fire after
                            // acceptance. The meeting is joined with values from the first thread
                            // message, with the call type defaulting to AUDIO. This path does not
                            // pop the fragment.
                            countDownTimer.cancel()
                            applicationActivityViewModel.callAccepted(
                                viewModel.chatCallConversation?.conversation?.id!!,
                                callData?.content?.meeting?.meetingID!!,
                                viewModel.chatCallConversation?.thread?.messages?.first()?.id
                            )
                            applicationActivityViewModel.joinMeeting(
                                meetingId = viewModel.chatCallConversation?.thread?.messages?.first()?.content?.meeting?.meetingID,
                                password = viewModel.chatCallConversation?.thread?.messages?.first()?.content?.meeting?.meetingPassword,
                                initialCallType = viewModel.chatCallConversation?.thread?.messages?.first()?.content?.callMetadata?.initialCallType
                                    ?: ConversationCallTypes.AUDIO
                            )
                            applicationActivityViewModel.applicationActivity?.stopService()

                        },
                        {
                            // A callee's rejection stops the service before leaving. A caller's
                            // cancellation instead stops the dialer tone, which only the caller
                            // started.
                            countDownTimer.cancel()
                            if (isIncomingCall) {
                                Log.d(TAG, "applicationActivityViewModel.callRejected 151")

                                applicationActivityViewModel.callRejected(
                                    viewModel.chatCallConversation?.conversation?.id!!,
                                    callData?.content?.meeting?.meetingID!!,
                                    viewModel.chatCallConversation?.thread?.messages?.first()?.id
                                )
                                applicationActivityViewModel.applicationActivity?.stopService()

                                findNavController().popBackStack()
                            } else {
                                Log.d(TAG, "applicationActivityViewModel.callRejected 160")
                                applicationActivityViewModel.callRejected(
                                    chatBaseViewModel.currentConversation?.conversation?.id!!,
                                    callData?.content?.meeting?.meetingID!!,
                                    viewModel.chatCallConversation?.thread?.messages?.first()?.id
                                )

                                stopDialerTone()
findNavController().popBackStack()
                            }
                        },{},{},callingStatus,callType,chatBaseViewModel,callingViewModel!!)


                }

                // Keyed on constants, so the observers are registered once per composition entry.
                // callData!! throws if the first message was null.
                LaunchedEffect(true, callData != null){
                    viewModelObservers(isIncomingCall,callingStatus,callData!!)
                }
            }
        }






// Only the callee reports callRing. On the calling side, viewModelObservers turns CALL_RING
// messages into the Ringing status.
if(isIncomingCall) {

        applicationActivityViewModel.callRing(
            viewModel.chatCallConversation?.conversation?.id!!,
            callData?.content?.meeting?.meetingID!!,
            viewModel.chatCallConversation?.thread?.messages?.first()?.id
        )
}

    }




    private fun startDialerTone() {
        // MAX_VOLUME (100) is the top of ToneGenerator's 0–100 volume range, played on the
        // voice-call stream.
        toneGenerator = ToneGenerator(AudioManager.STREAM_VOICE_CALL, ToneGenerator.MAX_VOLUME)
        // Called without a duration, the tone keeps playing until stopTone in stopDialerTone.
        toneGenerator!!.startTone(ToneGenerator.TONE_SUP_RINGTONE)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        stopDialerTone()
    }

    /**
     * Also cancels the countdown so no timeout fires after the call is settled. The generator is
     * not nulled after release, and any exception from these steps is printed and swallowed, so
     * the several callers can invoke this repeatedly.
     */
    fun stopDialerTone() {
        try {
            countDownTimer.cancel()
            if (toneGenerator != null) {
                toneGenerator!!.stopTone()
                toneGenerator!!.release()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }




    /**
     * Points the shared view model at this call's conversation and parent message, then reacts to
     * each new list of call messages for as long as the fragment's view lives.
     */
    fun viewModelObservers(isIncomingCall: Boolean, callingStatus: MutableState<String>, callData: Message) {
        if(viewModel.chatCallConversation?.conversation?.id!=null) {
            viewModel.setCallConversationId(
                (viewModel.chatCallConversation?.conversation?.id)!!
            )

        }
        viewModel.setCallParentId(callData.id)
        viewModel.callMessagesForActiveConversationLiveData.observe(viewLifecycleOwner){



            Log.d(TAG, "viewModelObservers: +++++++++++++++++++++++++ ${it.size}")

            val dtf = DateTimeFormatter.ISO_OFFSET_DATE_TIME

            // The && binds tighter than ||, so CALL_ACCEPT counts only with the CONVERSATION_CALL
            // event type, while CALL_REJECT and CALL_RING count with any event type. Sorting by id
            // and taking the last element keeps just the most recent matching event.
            var message  = it.map {  Message(it) }.filter { (it.eventType== ConversationEventTypes.CONVERSATION_CALL&&
                        it.content?.contentType== ConversationCallLifecycleTypes.CALL_ACCEPT)
                        || it.content?.contentType==ConversationCallLifecycleTypes.CALL_REJECT
                        ||it.content?.contentType== ConversationCallLifecycleTypes.CALL_RING}.sortedBy {
                            it.id
            }.lastOrNull()
            if(message!=null) {


                VCLogger.print(TAG, "Message value : $message")
                LocalDateTime.parse(this@CallingFragment.callData?.createdAt, dtf)
                LocalDateTime.parse(message.createdAt, dtf)

                // Only events whose id sorts after the invite's id are acted on. For example, an
                // invite with id "m1" and an event with id "m2" compare negative and are handled,
                // while the invite itself compares as zero and is skipped.
                val compare = this@CallingFragment.callData?.id?.compareTo(message.id!!)
                if (compare != null)
                    /**
                     * Checking the consequent messages after the initial call message
                     */
                    if (compare < 0) {

                        if (message.content?.contentType == ConversationCallLifecycleTypes.CALL_ACCEPT) {

                            // Only the caller reacts to an accept here; the callee has already
                            // joined through its own accept callback.
                            if (!isIncomingCall) {
                                countDownTimer.cancel()

                                stopDialerTone()
                                // The caller joins with the invite's meeting id, password and call
                                // type, and the !! assertions throw if any of them is missing.
                                applicationActivityViewModel.joinMeeting(
                                    this@CallingFragment.callData?.content?.meeting?.meetingID!!,
                                    this@CallingFragment.callData?.content!!.meeting?.meetingPassword!!,
                                    this@CallingFragment.callData!!.content.callMetadata?.initialCallType!!
                                )

                            }
                        } else if (message.content?.contentType == ConversationCallLifecycleTypes.CALL_REJECT) {
                            VCLogger.print(TAG, "Call rejected.")
                            // A callee in a one-to-one call closes on any rejection. In a group it
                            // closes only when the rejection comes from the invite's sender, so
                            // other members declining leaves the screen ringing.
                            if (isIncomingCall) {
                                if(!group) {
                                    countDownTimer.cancel()
                                    applicationActivityViewModel.applicationActivity?.stopService()

                                    stopDialerTone()

                                    fragment?.findNavController()?.popBackStack()
                                } else {
                                    Log.d(TAG, "viewModelObservers: message.content.source ${message.senderID}")
                                    Log.d(TAG, "viewModelObservers: callData.content.source ${callData.senderID}")

                                    if (message.senderID==callData.senderID) {
                                        countDownTimer.cancel()
                                        applicationActivityViewModel.applicationActivity?.stopService()

                                        stopDialerTone()

                                        fragment?.findNavController()?.popBackStack()
                                    }}

                            } else {
                               // A caller closes on rejection only in one-to-one calls; in a group
                               // call the screen keeps ringing until timeout or cancellation.
                               if(!group) {
                                   countDownTimer.cancel()
                                   stopDialerTone()
                                   fragment?.findNavController()?.popBackStack()
                               }
                            }
                        } else if (message.content?.contentType ==
                            ConversationCallLifecycleTypes.CALL_RING
                        ) {

                            if (!isIncomingCall) {

                                // Literal status text, replacing the localized calling text once
                                // the callee's device reports ringing.
                                callingStatus.value = "Ringing"
                            }
                        }

                    } else{
                    // The latest event is the invite itself or older than it, so it is logged and
                    // ignored.
                    VCLogger.print(TAG, "viewModel.conversationMapMutableLiveData Skip.....")

                }}}

    }







    /**
     * The screen is kept awake only between resume and stop, and onStop clears the same flag.
     */
    override fun onResume() {
        requireActivity().getWindow()
            .addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)


        super.onResume()

    }
    override fun onStop() {
        requireActivity().getWindow()
            .clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        super.onStop()
    }

    override fun onDestroy() {
        // The early return in onViewCreated can leave the timer unassigned, and touching it then
        // would throw.
        if(::countDownTimer.isInitialized)  countDownTimer.cancel()
        super.onDestroy()
    }
}
