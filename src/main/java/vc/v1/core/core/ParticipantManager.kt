/*
 * Keeps the conference roster in a concurrent map keyed by call ID and turns each change into
 * sorted active, passive and waiting lists for the OnConferenceEvents listener. Every mutation is
 * queued on one single-thread executor, so changes apply in the order they arrive. Each mutation
 * ends with processAndUpdateParticipants, which queues the split, which in turn queues
 * sortParticipants, so the listener hears only after the change has been applied. init must be
 * queued first, because it sets myId, pinnedUsers and connectionData, which later tasks read. The
 * local user is kept out of the split and placed at the head of the list that matches its own
 * type.
 */
package vc.v1.core.core

import android.content.Context
import android.os.Build
import com.google.gson.reflect.TypeToken
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import vc.lib.R
import vc.lib.entity.ConnectionData
import vc.lib.entity.CowatchData
import vc.lib.entity.Participant
import vc.lib.entity.SpeakingData
import vc.lib.utils.VCLogger
import vc.v1.core.core.interfaces.IParticipantManager
import vc.lib.OnConferenceEvents
import vc.v1.core.log.VConsolLogger
import vc.lib.utils.CommonUtils

class ParticipantManager() : IParticipantManager {


    private val TAG = "ParticipantManager"

    private val participantMap = ConcurrentHashMap<String, Participant>()
    private lateinit var pinnedUsers: ArrayList<String>
    private var myId = ""
    lateinit var confernceEvents: OnConferenceEvents

    /**
     * All state changes run on this one thread, one after another. getMe, getParticipant and
     * getRaisedHandCount read the concurrent map directly from the caller's thread.
     */
    val executer: ExecutorService = Executors.newSingleThreadExecutor()

    lateinit var connectionData: ConnectionData
    lateinit var context: Context

    /**
     * confernceEvents and context are lateinit and only this constructor sets them, so any task
     * that reaches the listener or string resources needs this constructor to have been used.
     */
    constructor(context: Context,confernceEvents: OnConferenceEvents):this(){

        this.confernceEvents = confernceEvents
        this.context = context
    }

    override fun init(connectionData: ConnectionData) {
        executer.execute {
            this.connectionData = connectionData

            // pinUser edits this list in place, so it is either the list from the connection data
            // or a new empty one.
            pinnedUsers = connectionData.userPinning?.userPinningData?.pinning ?: ArrayList()


            VConsolLogger.printi(TAG, "initlizing particpant related data")
            myId = connectionData.callID

            participantMap[myId] = Participant(connectionData.name, myId)

            // Co-watch state from the connection data is applied here only when the local
            // connection type is not "active". onParticipants applies it again in every case.
            if (!isActive(connectionData)) {
                updateCowatch(connectionData.coWatch?.cowatchData)
            }
        }

    }

    override fun getMe(): Participant {
        // Before init's task has run, myId is empty and not yet in the map, so a blank placeholder
        // is returned.
        return participantMap[myId] ?: Participant("")
    }

    fun handRaisedCount(participants: List<Participant>): Int {
        return participants.count { it.raised }
    }

    override fun getParticipant(id:String):Participant?{
        return participantMap[id]
    }

    override fun getRaisedHandCount(): Int {
        return participantMap.values.count { it.raised }
    }

    override fun onParticipant(participant: Participant) {
        VConsolLogger.print(TAG, "OnParticipant : $participant")
        executer.execute {


            // A join notifies the listener only for a call ID not already present, so a repeated
            // join just replaces the stored entry. A leave always notifies, even for an unknown
            // ID.
            if (participant.joined) {
                if(!participantMap.containsKey(participant.callID))
                   confernceEvents.onParticipantStatus(participant)
                participantMap[participant.callID] = participant
            } else {

                participantMap.remove(participant.callID)


                confernceEvents.onParticipantStatus(participant)
            }

            processAndUpdateParticipants()
        }
    }

    override fun onParticipants(participantsData: String) {
        VConsolLogger.print(TAG, "onParticipants : $participantsData")

        executer.execute {
            val participants: List<Participant> =
                CommonUtils.GSON.fromJson(
                    participantsData,
                    object : TypeToken<List<Participant>>() {}.type
                )

            // joinTime is overwritten with the position in the received list (0, 1, 2, …), and
            // this position is the order that sortParticipants later uses.
            var i: Long = 0
            for (participant in participants) {

                participant.joinTime = i
                participantMap[participant.callID] = participant
                VConsolLogger.print(TAG, "Participants already in meeting : ${participant.name}")
                i++
            }

            //check current id name, when this list carries it
            if (participants.any { it.callID == myId }) {

                // The parsed entry has already replaced the stored one, so the payload name is
                // wrapped once per list: the you_value string followed by the name in parentheses.
                participantMap[myId]?.name =
                    context.getString(R.string.you_value) + " (${participantMap[myId]?.name})"

            }

            VConsolLogger.printi(
                TAG,
                "My Name : ${participantMap[myId]?.name}   pinned user count ${pinnedUsers.size}"
            )

            updateCowatch(connectionData.coWatch?.cowatchData)

            processAndUpdateParticipants()
        }
    }

    override fun updateParticipantStatus(participant: Participant?) {
        if (participant == null) {
            VConsolLogger.printe(TAG, "Partcipant is null, returning updateParticipantStatus...")
            return
        }
        executer.execute {
            VConsolLogger.print(
                TAG,
                "updating participant id :${participant.callID} details : $participant "
            )
            val key = participant.callID
            // On API 24 and later, replace only swaps a key that already exists. The older branch
            // removes and then puts, which also adds an ID that was missing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                participantMap.replace(key, participant)
            } else {
                participantMap.remove(key)
                participantMap[key] = participant
            }
            processAndUpdateParticipants()
        }


    }

    override fun pinUser(pinids: ArrayList<String>): ArrayList<String> {
        // The caller blocks until the toggle runs behind any tasks already queued. The returned
        // value is the live list that later tasks keep changing.
        return executer.submit<ArrayList<String>> {

        for (s in pinids) {

            // Each ID is toggled. For example, pinned [a] with pinids [a, b] becomes [b].
            if (pinnedUsers.contains(s)) {
                pinnedUsers.remove(s)
            } else {
                pinnedUsers.add(s)
            }

        }

        processAndUpdateParticipants()
        pinnedUsers
        }.get()
    }

    override fun onUserPinned(pinids: ArrayList<String>) {
        executer.execute {
            // The old list is emptied, which also empties any copy a caller got from pinUser, and
            // then the caller's own list object is adopted.
            pinnedUsers.clear()
            pinnedUsers = pinids
            processAndUpdateParticipants()
        }

    }

    override fun updateCowatch(cowatchData: CowatchData?) {

        executer.execute {
            // fromParticipant stays null when the sender's ID is not in the map.
            val participant = cowatchData?.from?.let { participantMap[it] }
            cowatchData?.fromParticipant = participant
            if (cowatchData != null) {
                confernceEvents.onCowatchEvents(cowatchData)

                // Only "init" and "close" change the presenter flag; other events are only
                // forwarded. A null participant is logged and ignored by updateParticipantStatus.
                if (cowatchData.event == "init") {
                    participant?.presenter = true
                } else if (cowatchData.event == "close") {
                    participant?.presenter = false
                }

                updateParticipantStatus(participant)
            }
        }
    }

    override fun contentPermissionRequest(id: String?, allow: Boolean, isUserEvent: Boolean) {
        executer.execute {

            id?.let {
                // A user event always clears the request flag. Otherwise the flag takes the value
                // of allow. Either way, the listener then gets every participant whose request is
                // still pending, and a null id does nothing.
                if (isUserEvent) {

                    participantMap[it]?.contentRequested = false

                } else {

                    participantMap[it]?.contentRequested = allow
                }

                val list = participantMap.filter { it -> it.value.contentRequested }.values.toList()

                confernceEvents.onContentShareRequest(list)

            }
        }
    }

    override fun updateSpeakingStatus(speakingData: SpeakingData) {

        executer.execute {
            // The speaking flag is cleared on every participant, so at most one participant in the
            // map is marked speaking. An unknown speaker gets a placeholder built from the name,
            // which is not added to the map.
            for (item in participantMap) {
                item.value.speaking = false
            }

            var participant = speakingData.from?.let { participantMap[it] }

            if (participant != null) {
                participant?.speaking = true
            } else {
                participant = Participant(speakingData.name)
            }

            confernceEvents.onUserSpeaks(participant)
        }


    }


    private fun processAndUpdateParticipants() {

        VConsolLogger.print(TAG, "Participant list updating ...")
        executer.execute {

            val active: MutableList<Participant> = ArrayList()
            val passive: MutableList<Participant> = ArrayList()
            val waiting: MutableList<Participant> = ArrayList()
            // The copy lets myId be removed without touching the roster, but its values are the
            // same Participant objects, so the pinnned flag is written on the live entries.
            val myMap = participantMap.toMutableMap()
            myMap.remove(myId)


            myMap.forEach {

                it.value.pinnned = pinnedUsers.contains(it.value.callID)

                VCLogger.print(
                    TAG,
                    "updating list : participant name: ${it.value.name} is active :${isActive(it.value)}" +
                            "  promoted:${isPromoted(it.value)} "
                )

                // Waiting comes first. After that, placement depends only on promoted: promoted
                // goes to active and the rest go to passive. For example, type "active" but not
                // promoted lands in passive.
                if (it.value.waiting) {
                    waiting.add(it.value)
                } else if (isActive(it.value) && isPromoted(it.value)) {
                    active.add(it.value)
                } else if (isActive(it.value) && !isPromoted(it.value)) {
                    passive.add(it.value)
                } else if (!isActive(it.value) && isPromoted(it.value)) {
                    active.add(it.value)
                } else {
                    passive.add(it.value)
                }
            }


            if (participantMap[myId] != null)
                participantMap[myId]!!.pinnned = pinnedUsers.contains(myId)


            sortParticipants(active, passive, waiting)
        }

    }

    private fun sortParticipants(
        active: MutableList<Participant>,
        passive: MutableList<Participant>,
        waiting: MutableList<Participant>
    ) {

        executer.execute {
            // Sorting by descending joinTime and then reversing gives ascending join order. The
            // stable sorts that follow put raised hands first and pinned users before them. For
            // example, times 0, 1, 2 with 2 raised and 1 pinned end up as 1, 2, 0.
            if (active.size > 1) active.sortByDescending { it.joinTime }
            active.reverse()
            if (active.size > 1) active.sortBy { !it.raised }

            if (active.size > 1) active.sortBy { !it.pinnned }

            if (passive.size > 1) passive.sortByDescending { it.joinTime }
            passive.reverse()

            if (passive.size > 1) passive.sortBy { !it.raised }

            if (passive.size > 1) passive.sortBy { !it.pinnned }

            //move upwards

            val me = getMe()


            var activeList = listOf<Participant>()
            var passiveList = listOf<Participant>()

            // The local user is placed by type, not by promoted. Whichever list was not given the
            // user stays empty, and ifEmpty then falls back to the plain sorted list.
            if (isActive(me)) {
                activeList = listOf(me).plus(active)
            } else {
                passiveList = listOf(me).plus(passive)
            }


            confernceEvents.onParticipants(
                activeList.ifEmpty { active },
                passiveList.ifEmpty { passive },
                waiting
            )
        }

    }


    private fun isPromoted(participant: Participant): Boolean {
        return participant.promoted
    }

    private fun isActive(participant: Participant): Boolean {
        // Type is compared against the exact string "active", so any other value, or null, counts
        // as not active.
        return participant.type == "active"
    }

    private fun isActive(connectionData: ConnectionData): Boolean {
        return connectionData.type == "active"

    }
}
