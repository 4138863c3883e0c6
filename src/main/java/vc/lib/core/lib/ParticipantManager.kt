/*
 * Keeps the conference's participant roster, keyed by call ID, and turns each change into ordered
 * active, passive and waiting lists for the conference event listener. Every change to the map and
 * to pinnedUsers is posted to one single-thread executor, so changes apply in arrival order.
 * getPinnedUsers and pinUser block their caller until their task has run. A change ends in
 * processAndUpdateParticipants, which queues a classification task; that task queues
 * sortParticipants, whose own task emits onParticipants. init must run before onParticipants,
 * since pinnedUsers and connectionData are only set inside init's task.
 */
package vc.lib.core.lib

import android.content.Context
import android.os.Build
import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope
import vc.di.ConferenceParamBox
import vc.di.ConferenceScope
import vc.lib.R
import vc.lib.core.interfaces.IParticipantManager
import vc.lib.entity.ConnectionData
import vc.lib.entity.CowatchData
import vc.lib.entity.Participant
import vc.lib.entity.SpeakingData
import vc.lib.utils.VCLogger
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ParticipantManager : IParticipantManager, KoinScopeComponent {
    /**
     * Gets the conference scope by its fixed id, creating it when absent; paramBox below is
     * resolved from it.
     */
    override val scope: Scope = getKoin().getOrCreateScope<ConferenceScope>(ConferenceScope.CONF_SCOPE)
    private val paramBox: ConferenceParamBox = scope.get()
    private val context: Context = paramBox.params.activity
    private val confernceEvents = paramBox.params.conferenceEvents
    /**
     * Roster keyed by callID, own entry included; as a HashMap its iteration order is unspecified,
     * which also sets the order of the unsorted raised-hand groups in sortParticipants.
     */
    private val participantMap: HashMap<String, Participant> = HashMap()
    /**
     * Server pin list; it is unassigned until init's task runs, and reading it earlier throws;
     * onUserPinned swaps in the caller's list object.
     */
    private lateinit var pinnedUsers: ArrayList<String>
    /**
     * Own call ID; it stays empty until init, so own-entry lookups miss before then.
     */
    private var myId = ""
    lateinit var connectionData : ConnectionData
    /**
     * Single worker thread; tasks run one at a time in submission order.
     */
    private val executer: ExecutorService = Executors.newSingleThreadExecutor()

    override fun init(connectionData: ConnectionData) {
        // The clear runs on the executor ahead of the setup, after tasks queued earlier.
        executer.execute {
            participantMap.clear()
            this.connectionData = connectionData
            pinnedUsers = ArrayList()
            // A server pin list, when present, replaces the empty default list; a null pinning
            // list keeps the default.
            connectionData.userPinning?.userPinningData?.pinning?.let { pinnedUsers = it }
            VCLogger.printi("ParticipantManager", "initlizing particpant relapated data")
            myId = connectionData.callID
            // Cowatch state is applied here only for a non-active connection type; onParticipants
            // applies it again once the roster has arrived.
            if (!isActive(connectionData))
                updateCowatch(connectionData.coWatch?.cowatchData)
            paramBox.params.activity.runOnUiThread { paramBox.params.conferenceEvents.onUserPinned(pinnedUsers) }
        }
    }

    /**
     * Reads the map on the calling thread; when the own entry is missing (before onParticipants,
     * or after an own leave) a blank Participant is returned instead of null.
     */
    override fun getMe(): Participant {
        return participantMap[myId] ?: Participant("", "")
    }


    override fun getParticipant(id: String): Participant? {
        return participantMap[id]
    }


    override fun onParticipant(participant: Participant) {
        VCLogger.print("ParticipantManager", "OnParticipant : $participant")
        executer.execute {
            // A newly joined id raises a status event before it is stored; a known id keeps its
            // old joinTime, so its joinTime ordering is unchanged.
            if (participant.joined) {
                if (!participantMap.containsKey(participant.callID)) {
                    confernceEvents.onParticipantStatus(participant)
                } else {
                    val existingParticipant = participantMap[participant.callID]!!
                    participant.joinTime = existingParticipant.joinTime
                }
                participantMap[participant.callID] = participant
            } else {
                // A leave removes the entry, then emits the status event; if that empties the map,
                // processAndUpdateParticipants emits no list.
                participantMap.remove(participant.callID)
                confernceEvents.onParticipantStatus(participant)
            }
            processAndUpdateParticipants()
        }
    }


    override fun onParticipants(participants: List<Participant>) {
        VCLogger.print("ParticipantManager", "onParticipants(participants: List<Participant>)")
        executer.execute {
            for (participant in participants) {
                // Every bulk entry gets a fresh joinTime from createMyPosition, overwriting any
                // earlier value for that id.
                participant.joinTime = Participant.createMyPosition()
                participantMap[participant.callID] = participant
                VCLogger.print(
                    "ParticipantManager",
                    "Participants already in meeting : ${participant.name}  join time: ${participant.joinTime}"
                )
            }
            // Server-pinned ids present in the roster are flagged and given a pin time; ids absent
            // from the map are skipped.
            for (id in pinnedUsers) {
                participantMap[id]?.pinnned = true
                participantMap[id]?.remPinTime = Participant.createRemPinTime()
            }
            // Wraps the name stored for own id as "<you_value> (<name>)" when this bulk list
            // carries own entry.
            if (participants.any { it.callID == myId })
            participantMap[myId]?.name = "${context.getString(R.string.you_value)} (${participantMap[myId]?.name})"
            VCLogger.printi(
                "ParticipantManager",
                "My Name : ${participantMap[myId]?.name}   pinned user count ${pinnedUsers.size}"
            )
            // Reads connectionData, so init must have run first, or the lateinit access throws.
            updateCowatch(connectionData.coWatch?.cowatchData)
            processAndUpdateParticipants()
        }
    }

    override fun updateParticipantStatus(participant: Participant?) {
        VCLogger.printe("ParticipantManager", "updateParticipantStatus.")
        // A null participant is dropped here, before anything is queued; localPinUser,
        // getPinnedUsers and updateCowatch pass nulls through to this check.
        if (participant == null) {
            VCLogger.printe("ParticipantManager", "Partcipant is null, returning updateParticipantStatus...")
            return
        }
        executer.execute {
            VCLogger.print(
                "ParticipantManager",
                "updating participant id :${participant.callID} " + "details : $participant "
            )
            val id = participant.callID
            // From API 24, replace only overwrites an existing id, so an unknown participant is
            // not added; the older branch removes, then puts, which inserts it either way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                participantMap.replace(id, participant)
            } else {
                participantMap.remove(id)
                participantMap[id] = participant
            }
            processAndUpdateParticipants()
        }
    }


    /**
     * Toggles one id in the server pin list and returns that same list object; the caller blocks
     * on get(). Example: pinnedUsers [a] and id a gives [] with a unpinned and remPinTime set to
     * now; id b gives [a, b] with b pinned. The participant refresh is queued as a further task,
     * so it runs after this returns.
     */
    override fun getPinnedUsers(id: String): ArrayList<String> {
        VCLogger.print("ParticipantManager", "getPinnedUsers")
        return executer.submit<ArrayList<String>> {
        val participant = getParticipant(id)
        if (pinnedUsers.contains(id)) {
                participant?.remPinTime = System.currentTimeMillis()
                participant?.pinnned = false
                pinnedUsers.remove(id)
        } else {
                participant?.remPinTime = Participant.createRemPinTime()
                participant?.pinnned = true
                pinnedUsers.add(id)
        }
        updateParticipantStatus(participant)
        pinnedUsers
        }.get()
    }

    /**
     * Local pins change only the participant object, never pinnedUsers; fields are set on the
     * calling thread, then the refresh is queued. Pinning stamps createPinTime, unpinning stamps
     * the current time.
     */
    override fun localPinUser(id: String, pin: Boolean) {
        VCLogger.print("ParticipantManager", "Local pin user $id pinorUnpin $pin")
        val participant = getParticipant(id)
        if (pin) {
            participant?.localPinningTime = Participant.createPinTime()
        } else {
            participant?.localPinningTime = System.currentTimeMillis()
        }
        participant?.pinnedLocally = pin
        updateParticipantStatus(participant)
        VCLogger.print(
            "ParticipantManager",
            "Local pinned user : $participant "
                    + "pinned status : ${participant?.pinnedLocally}"
                    +"  pinnedTime: ${participant?.localPinningTime}" + "  "
        )
    }

    override fun pinUser(pinids : ArrayList<String>) : ArrayList<String>
    {
        VCLogger.print("ParticipantManager", "updateParticipantStatus")
        return executer.submit<ArrayList<String>> {
        // Each id is toggled in turn, so an id given twice ends where it started. Example:
        // pinnedUsers [a] and pinids [a, b] give [b].
        for(id in pinids )
        {
            pinnedUsers.contains(id)
            if(pinnedUsers.contains(id))
                pinnedUsers.remove(id)
            else
                pinnedUsers.add(id)
        }
        processAndUpdateParticipants()
        pinnedUsers
        }.get()
    }

    override fun onUserPinned(pinids : ArrayList<String>) {
        VCLogger.print("ParticipantManager", "onUserPinned")
        executer.execute {
            // The old list object is emptied before pinids replaces it, so any held reference to
            // the previous list, such as one returned by pinUser, now sees it empty.
            pinnedUsers.clear()
            pinnedUsers = pinids

            // Every participant's remPinTime is reset to now, then the newly pinned ids get
            // createRemPinTime, so pinned ordering restarts from this list.
            for (key in participantMap.entries) {
                participantMap[key.key]?.remPinTime = System.currentTimeMillis()
            }

            for (id in pinnedUsers) {
                participantMap[id]?.remPinTime = Participant.createRemPinTime()
            }
            processAndUpdateParticipants()
        }
    }

    override fun updateCowatch(cowatchData: CowatchData?) {
        VCLogger.print("ParticipantManager", "updateCowatch")
        executer.execute {
            // cowatchData.from names a call ID; the matching participant, or null when it is
            // absent, is attached to the data before the event fires.
            val fromParticipant = cowatchData?.from?.let {
                participantMap[it]
            }
            cowatchData?.fromParticipant = fromParticipant
            cowatchData?.let {
                confernceEvents.onCowatchEvents(it)
                // Only the init and close events change presenter; any other event leaves it as
                // is.
                if (it.event== "init") {
                    fromParticipant?.presenter = true
                } else if(it.event == "close") {
                    fromParticipant?.presenter = false
                }
                // A null fromParticipant stops at updateParticipantStatus's null check.
                updateParticipantStatus(fromParticipant)
            }
        }
    }

    override fun contentPermissionRequest(id: String?, allow: Boolean, isUserEvent : Boolean) {
        executer.execute{
            // A null id does nothing. A user event always clears that participant's request, and
            // otherwise the flag takes allow. All still-requesting participants are then sent on
            // the UI thread; for example, requests from a and b followed by a user event for a
            // gives [b].
            id?.let {partId->
                if(isUserEvent) participantMap[partId]?.contentRequested = false
                else if (!isUserEvent) {
                    participantMap[partId]?.contentRequested = allow
                }
                val contentRequests = participantMap.filterValues { it.contentRequested }.values.toList()
                paramBox.params.activity.runOnUiThread {  confernceEvents.onContentShareRequest(contentRequests)}
            }
        }
    }

    override fun updateSpeakingStatus(speakingData: SpeakingData) {
        executer.execute {
            // Reset all participants' speaking status to false
            for (d in participantMap.entries) {
                d.value.speaking = false
            }

            // Mark the known speaker, or build a participant from the speaking data
            val participant = speakingData.from?.let { participantMap[it]?.apply { speaking = true } }
                ?: Participant(speakingData.name, speakingData.callID!!)

            // With no matching from, nobody is marked speaking, and the participant built from
            // speakingData is sent but never stored; a null callID in that case throws before this
            // point.
            paramBox.params.activity.runOnUiThread {
                confernceEvents.onUserSpeaks(participant)
            }
        }
    }


    private fun processAndUpdateParticipants() {
       // Checked on the calling thread before anything is queued; an empty roster returns without
       // emitting any list.
       if(participantMap.isEmpty()) {
            VCLogger.printe("ParticipantManager", "returning Participant list updating ..., participantMap.isEmpty()")
            return
        }
       VCLogger.printe("ParticipantManager", "Participant list updating ..., participantMap size ${participantMap.size}")
       VCLogger.print("ParticipantManager", "Participant list updating ...")

       // Queued rather than run inline, so it runs after tasks already waiting and sees the map as
       // they leave it.
       executer.execute{
           val active = ArrayList<Participant>()
           val passive = ArrayList<Participant>()
           val waiting = ArrayList<Participant>()

           // Iterates a copy with the own id removed, since sortParticipants places the own entry.
           // Each entry's pinnned flag is refreshed from pinnedUsers, overriding flags set
           // elsewhere.
           for (entry in participantMap.toMutableMap().apply { remove(myId) }) {
               val participant = entry.value
               participant.pinnned = pinnedUsers.contains(participant.callID)
               VCLogger.print(
                   "ParticipantManager",
                   "updating list : participant name: ${participant.name}" + " is active :${isActive(participant)} " + " promoted:${
                       isPromoted(participant)
                   } "
               )
               // waiting wins; otherwise promoted alone picks the group, and type only appears in
               // the log: active and promoted goes to active, active and unpromoted to passive,
               // other and promoted to active, the rest to passive.
               if (participant.waiting) {
                   waiting.add(participant)
               } else if (isActive(participant) && isPromoted(participant)) {
                   active.add(participant)
               } else if (isActive(participant) && !isPromoted(participant)) {
                   passive.add(participant)
               } else if (!isActive(participant) && isPromoted(participant)) {
                   active.add(participant)
               } else {
                   passive.add(participant)
               }
           }
           val me = getMe()
           VCLogger.print(
               "ParticipantManager",
               "updating list : participant name: ${me.name}" + " is active :${isActive(me)} " + " promoted:${
                   isPromoted(me)
               } "
           )
           participantMap[myId]?.pinnned = pinnedUsers.contains(myId)
           sortParticipants(active, passive, waiting)
       }
    }

    private fun sortParticipants(
        active: List<Participant>,
        passive: List<Participant>,
        waiting: List<Participant>
    ) {

        executer.execute{
            // Active order: server pins by remPinTime, local-only pins by localPinningTime, raised
            // hands in map order, unmuted by joinTime, then muted by joinTime. Each participant
            // falls into exactly one group.
            val activePins =
                active.filter { it.pinnned }.sortedBy { it.remPinTime } + active.filter { it.pinnedLocally && !it.pinnned }
                    .sortedBy { it.localPinningTime }

            val activeHandsRaised = active.filter { it.raised && !it.pinnned && !it.pinnedLocally }
            val activeUmute =
                active.filter { !it.audioMuted && !it.raised && !it.pinnned && !it.pinnedLocally }.sortedBy { it.joinTime }
            val activeMute =
                active.filter { !it.pinnned && !it.pinnedLocally && !it.raised && it.audioMuted }.sortedBy { it.joinTime }

            val pasiveActiveRaisedhand = activePins + activeHandsRaised + activeUmute + activeMute
            // Passive uses the same pin and raised-hand groups, but all remaining participants are
            // sorted together by joinTime, muted or not.
            val passiveActiveActive =
                passive.filter { it.pinnned }.sortedBy { it.remPinTime } + passive.filter { it.pinnedLocally && !it.pinnned }
                    .sortedBy { it.localPinningTime } + passive.filter { it.raised && !it.pinnned && !it.pinnedLocally } +
                        passive.filter { !it.pinnned && !it.pinnedLocally && !it.raised }.sortedBy { it.joinTime }

            val me = getMe()
            var activeList: List<Participant> = mutableListOf()
            var passiveList: List<Participant> = mutableListOf()
            // Own entry, when present, is placed by its type alone, ignoring promoted.
            if (participantMap.containsKey(myId) && isActive(me))
                activeList = listOf(me) + pasiveActiveRaisedhand
            else if (participantMap.containsKey(myId))
                passiveList = listOf(me) + passiveActiveActive
            // When the own entry is absent or went to the other list, that list falls back to the
            // ordered list without it.
            activeList = if(activeList.isNotEmpty())activeList else pasiveActiveRaisedhand
            passiveList = if(passiveList.isNotEmpty())passiveList else passiveActiveActive
            confernceEvents.onParticipants(
                activeList, passiveList, waiting
            )
        }
    }


    private fun isPromoted(participant: Participant): Boolean = participant.promoted
    private fun isActive(participant: Participant): Boolean = participant.type == "active"
    private fun isActive(connectionData: ConnectionData): Boolean = connectionData.type == "active"

}
