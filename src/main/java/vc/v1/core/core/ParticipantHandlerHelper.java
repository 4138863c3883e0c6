/*
 * Keeps the conference roster in memory, keyed by call id, and applies JSON signaling events to
 * it: joins and leaves, mute, promotion, hand raise, pinning, speaking and content-permission
 * requests. initizeConnectionParams sets the local call id and the saved pin list, and
 * onParticipantInit uses both when it loads the full roster, so it must run first. Most changes
 * end in processAndUpdateParticipantList, which refreshes pinned flags from pinnedUserMap and
 * builds two ordered lists split by participant type, with the local user first. The shared maps
 * are synchronized wrappers, and multi-step updates lock on the map object itself. Co-watch data
 * and join or leave changes go to the OnConferenceEvents listener.
 */
package vc.v1.core.core;

import android.os.Build;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import vc.lib.entity.ConnectionData;
import vc.lib.entity.ContentPermissionData;
import vc.lib.entity.CowatchData;
import vc.lib.entity.CowatchInitialData;
import vc.lib.entity.HandRaise;
import vc.lib.entity.MutedStatusData;
import vc.lib.entity.Participant;
import vc.lib.entity.PromoteData;
import vc.lib.entity.UserPinningData;
import vc.lib.entity.UserPinningInitialData;
import vc.lib.OnConferenceEvents;
import vc.v1.core.log.VConsolLogger;
import vc.lib.utils.CommonUtils;

/***
 * This is an utility or helper class for ParticipantHandler class.
 */
@Deprecated
@SuppressWarnings({"WeakerAccess", "PMD.ExcessivePublicCount","PMD.NcssCount"})
class ParticipantHandlerHelper {
    private static final String TAG = "ParticipantHandlerHelper";
    // Roster keyed by call id; every roster lookup, pin refresh and ordering step reads from this
    // map.
    private Map<String, Participant> participantHashMap = Collections.synchronizedMap(new HashMap<>());
    // Set of pinned call ids, stored with the id as both key and value; only the keys are read.
    private Map<String, String> pinnedUserMap = Collections.synchronizedMap(new HashMap<>());
    // Pending content-permission requests, keyed by the requesting call id and holding that
    // sender's roster entry.
    private Map<String, Participant> contentPermissionReqMap = Collections.synchronizedMap(new HashMap<>());
    // Pin list received with the connection data, applied through pinUser once the roster arrives.
    private List<String> pinnedUserList = Collections.synchronizedList(new ArrayList<>());

    private Executor executor = null;
    /*Call id of the local user.*/
    private String myCallId = "";
    // Co-watch state from the connection data, kept so it can be dispatched again after the roster
    // loads and the sender can be resolved.
    private CowatchInitialData cowatchInitialData = null;
    private OnConferenceEvents onConferenceEvents;

    protected ParticipantHandlerHelper(final OnConferenceEvents onConferenceEvents) {
        this.onConferenceEvents = onConferenceEvents;
        executor = Executors.newSingleThreadExecutor();
        VConsolLogger.print(TAG, "ParticipantHandlerHelper");
    }

    // Only replaces an entry whose call id is already in the roster, then rebuilds the ordering;
    // an unknown call id or null input changes nothing.
    protected void updatePresenterStatus(Participant participant) {
        if (participant == null) {
            return;
        }
        if (participantHashMap.containsKey(participant.getCallID())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                participantHashMap.replace(participant.getCallID(), participant);
            } else {  //Map.replace is only available from API 24.
                participantHashMap.remove(participant.getCallID());
                participantHashMap.put(participant.getCallID(), participant);
            }
            processAndUpdateParticipantList();
        }
    }

    // Returns null when the id is not in the roster, so callers such as updateCowatchData may
    // receive null.
    protected Participant getParticipant(String uid) {
        Participant participant = null;
        if (participantHashMap.containsKey(uid)) {
            participant = participantHashMap.get(uid);
        }
        return participant;
    }

    // The local call id must be set before onParticipantInit runs, because that method uses it to
    // spot the local entry and rename it.
    protected void initizeConnectionParams(ConnectionData connectionData) {
        myCallId = connectionData.getCallID();
        initUserPinningData(connectionData);
        cowatchInitialData = connectionData.getCoWatch();
        // For a connection whose type is not "active" the co-watch data goes out at once; the
        // sender lookup then returns null if the roster does not yet hold that id.
        // onParticipantInit sends it again after the roster loads.
        if (!isActive(connectionData)) {
            initCowatchInfo();
        }
    }

    // Replaces pinnedUserList only when the nested pinning data and its list are both present;
    // otherwise the earlier list stays.
    private void initUserPinningData(ConnectionData connectionData) {
        /*Get the user pinning data*/
        UserPinningInitialData userPinningInitialData = connectionData.getUserPinning();
        if (userPinningInitialData != null) {
            UserPinningData userPinningData = userPinningInitialData.getUserPinningData();
            if (userPinningData != null && userPinningData.getPinning() != null) {
                pinnedUserList = userPinningData.getPinning();
            }
        }
    }

    // Parses a JSON array of participants into the roster; a later entry with the same call id
    // overwrites an earlier one. Entries already in the map are kept, not cleared.
    protected void onParticipantInit(String participants) {
        List<Participant> requiredList = CommonUtils.GSON.fromJson(participants, new TypeToken<List<Participant>>() {
        }.getType());
        synchronized (participantHashMap) {
            boolean carriesMe = false;
            for (Participant participant : requiredList) {
                participantHashMap.put(participant.getCallID(), participant);
                // Flags whether the batch holds the local user, so the name is rewritten only when
                // the local entry was just stored.
                carriesMe |= participant.getCallID() != null && participant.getCallID().equals(myCallId);
            }
            if (carriesMe) modifyMyName();
        }
        /*If  pinned users are available pin them.*/
        if (pinnedUserList.size() > 0) {
            VConsolLogger.print(TAG, "Pinned users avaialble "+pinnedUserList.size());
            pinUser(pinnedUserList);
        } else {
            processAndUpdateParticipantList();
        }
        // Runs after the roster is filled so the co-watch sender can be resolved to a participant.
        initCowatchInfo();
    }

    private void initCowatchInfo() {
        if (cowatchInitialData != null) {
            updateCowatchData(cowatchInitialData.getCowatchData());
        }
    }

    // Attaches the sender's roster entry (null if unknown) before passing the data to the
    // listener.
    protected void updateCowatchData(CowatchData cowatchData) {
        if (cowatchData != null) {
            cowatchData.setFromParticipant(getParticipant(cowatchData.getFrom()));
            onConferenceEvents.onCowatchEvents(cowatchData);
        }
    }

    // type "audio" sets the audio flag and "video" sets the video flag; any other string changes
    // nothing, but the ordering is still rebuilt.
    protected void updateSelfVideoOrAudioStatus(String type, boolean status){
        // Both guards are needed because the local entry exists only after the connection data and
        // the roster have both arrived.
        if(myCallId.isEmpty()){
            VConsolLogger.printe(TAG,"updateSelfVideoOrAudioStatus  myCallId not yet initlized");
            return;
        }
        if(!participantHashMap.containsKey(myCallId)){
            VConsolLogger.printe(TAG,"updateSelfVideoOrAudioStatus  participantHashMap not yet initlized");
            return;
        }
        switch (type){
            case "audio":
                participantHashMap.get(myCallId).setAudioMuted(status);
                break;
            case "video":
                participantHashMap.get(myCallId).setVideoMuted(status);
                break;
        }
        processAndUpdateParticipantList();
    }

    protected void onUserJoined(String userJoined) {
        handleParticipantStatus(userJoined, true);
    }

    protected void onUserLeft(String userLeft) {
        handleParticipantStatus(userLeft, false);
    }

    // The parsed object, not the roster entry, is sent to the listener, with its joined flag set
    // to true for a join and false for a leave.
    private void handleParticipantStatus(String participantStatus, boolean isJoined) {
        Participant participant = CommonUtils.GSON.fromJson(participantStatus, Participant.class);
        participant.setJoined(isJoined);
        synchronized (participantHashMap) {
            if (isJoined) {
                participantHashMap.put(participant.getCallID(), participant);
            } else {
                // A leave is matched by call id alone, so the leave payload needs only a call id
                // that matches the roster key.
                participantHashMap.remove(participant.getCallID());
            }
        }
        onConferenceEvents.onParticipantStatus(participant);
        processAndUpdateParticipantList();
    }

    protected void onAudioMuted(String userMuted) {
        MutedStatusData mutedStatusData = CommonUtils.GSON.fromJson(userMuted, MutedStatusData.class);
        // The membership check happens before the lock is taken; the flag is then set on the
        // stored participant in place.
        if (participantHashMap.containsKey(mutedStatusData.getFrom())) {
            synchronized (participantHashMap) {
                Participant participant = participantHashMap.get(mutedStatusData.getFrom());
                participant.setAudioMuted(mutedStatusData.getMuted());
            }
            processAndUpdateParticipantList();
            VConsolLogger.print(TAG, "found user onAudioMuted ");
        } else {
            VConsolLogger.printe(TAG, "No user found onAudioMuted ");
        }
    }

    protected void onVideoMuted(String videoMuted) {
        MutedStatusData mutedStatusData = CommonUtils.GSON.fromJson(videoMuted, MutedStatusData.class);
        // Same pattern as onAudioMuted, applied to the video flag.
        if (participantHashMap.containsKey(mutedStatusData.getFrom())) {
            synchronized (participantHashMap) {
                Participant participant = participantHashMap.get(mutedStatusData.getFrom());
                participant.setVideoMuted(mutedStatusData.getMuted());
            }
            processAndUpdateParticipantList();
            VConsolLogger.print(TAG, "found user onVideoMuted ");
        } else {
            VConsolLogger.printe(TAG, "No user found onVideoMuted ");
        }
    }

    protected void onUserPromoted(String userPromoted) {
        PromoteData promoteData = CommonUtils.GSON.fromJson(userPromoted, PromoteData.class);
        // Same pattern as onAudioMuted, applied to the promoted flag.
        if (participantHashMap.containsKey(promoteData.getFrom())) {
            synchronized (participantHashMap) {
                Participant participant = participantHashMap.get(promoteData.getFrom());
                participant.setPromoted(promoteData.getPromoted());
            }
            processAndUpdateParticipantList();
            VConsolLogger.print(TAG, "found user promoted ");
        } else {
            VConsolLogger.printe(TAG, "No user found promoted ");
        }
    }

    // Toggles each given id: an id already pinned is unpinned and an unpinned id is pinned. For
    // example, with {A} pinned and input [A, B], A is cleared, B is set and [B] is returned.
    // Repeating an id in the input toggles it twice.
    protected List<String> pinUser(List<String> pinnedStatus) {
        synchronized (pinnedUserMap) {
            for (String user : pinnedStatus) {
                if (pinnedUserMap.containsKey(user)) {
                    updatePinStatusUserlist(user, false);
                    pinnedUserMap.remove(user);
                } else {
                    updatePinStatusUserlist(user, true);
                    pinnedUserMap.put(user, user);
                }
            }
            // The returned list is built from the map's key set, so its order is not the input
            // order.
            List<String> callIdList = new ArrayList<>(pinnedUserMap.keySet());
            processAndUpdateParticipantList();
            return callIdList;
        }
    }

    // An unknown sender is only logged, but the ordering is rebuilt in both cases.
    protected void updateHandRaiseStatus(HandRaise handRaise) {
        String handRaiseFrom = handRaise.getFrom();
        synchronized (participantHashMap) {
            if (participantHashMap.containsKey(handRaiseFrom)) {
                participantHashMap.get(handRaiseFrom).setRaised(handRaise.getRaised());
                VConsolLogger.print(TAG, "updateHandRaiseStatus hand raise status updated for :" + handRaiseFrom + " to : " + handRaise.getRaised());
            } else {
                VConsolLogger.printe(TAG, "updateHandRaiseStatus handraise updating failed. there is no user of id : " + handRaiseFrom);
            }
        }
        processAndUpdateParticipantList();
    }

    // Sets the flag only on participants already in the roster; ids not yet present stay only in
    // pinnedUserMap, and updatePinnedStatus applies their flag once they join.
    private void updatePinStatusUserlist(String user, boolean status) {
        synchronized (participantHashMap) {
            if (participantHashMap.containsKey(user)) {
                participantHashMap.get(user).setPinnned(status);
            }
        }
    }

    // Unlike pinUser, replaces the whole pinned set with the received list instead of toggling
    // entries.
    protected void onUserPin(String userPinnedJson) {
        VConsolLogger.print(TAG, "onUserPin " + userPinnedJson);
        UserPinningData userPinningData = CommonUtils.GSON.fromJson(userPinnedJson, UserPinningData.class);
        synchronized (pinnedUserMap) {
            pinnedUserMap.clear();
            for (String user : userPinningData.getPinning()) {
                pinnedUserMap.put(user, user);
            }
            processAndUpdateParticipantList();
        }
    }

    // Holds the roster lock for the whole pass so the snapshot and pinned flags stay consistent.
    // Everyone except the local user goes to the active list when their type is "active" and to
    // the semi-active list otherwise.
    private void processAndUpdateParticipantList() {
        List<Participant> activeParticipant = new ArrayList<>();
        List<Participant> semiActiveParticipant = new ArrayList<>();
        Participant myParticipant = null;

        synchronized (participantHashMap) {
            Iterator<Map.Entry<String, Participant>> iterator = participantHashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Participant participant = iterator.next().getValue();
                // Re-syncs each participant's pinned flag from pinnedUserMap on every rebuild, so
                // pin changes reach participants who joined after being pinned.
                updatePinnedStatus(participant.getCallID());
                if (!myCallId.equals(participant.getCallID())) {
                    if (isActive(participant)) {
                        activeParticipant.add(participant);
                    } else {
                        semiActiveParticipant.add(participant);
                    }
                } else {
                    myParticipant = participant;
                }
            }
            makeMeAsFirstParticipant(activeParticipant, semiActiveParticipant, myParticipant);
        }
    }

    // The id must be a roster key, since the map value is used without a null check; the caller
    // only passes ids of entries it is iterating.
    private void updatePinnedStatus(String callid) {
        if (pinnedUserMap.containsKey(callid)) {
            participantHashMap.get(callid).setPinnned(true);
        } else {
            participantHashMap.get(callid).setPinnned(false);
        }
    }

    // Requests from senders not in the roster are ignored. Permission true adds the sender if it
    // is not already pending, and false removes a pending one; a repeated request leaves the map
    // unchanged.
    protected void onContentPermissionRequest(ContentPermissionData contentPermission) {
        synchronized (contentPermissionReqMap) {
            String contentRequestFrom = contentPermission.getFrom();
            if (participantHashMap.containsKey(contentRequestFrom)) {
                Participant participant = participantHashMap.get(contentRequestFrom);
                boolean isReqContainsUser = contentPermissionReqMap.containsKey(contentRequestFrom);
                boolean updatedContentPermission = contentPermission.getPermission();
                if (updatedContentPermission && !isReqContainsUser) {
                    contentPermissionReqMap.put(contentRequestFrom, participant);
                } else if (!updatedContentPermission && isReqContainsUser) {
                    contentPermissionReqMap.remove(contentRequestFrom);
                }
            }
            updateFrontUi();
        }
    }

    // Returns null before the local call id is set or while the roster lacks the local entry.
    public Participant getMe() {
        if (!myCallId.isEmpty()) {
            if (participantHashMap.containsKey(myCallId)) {
                return participantHashMap.get(myCallId);
            }
        }
        return null;
    }

    private void updateFrontUi() {
        List<Participant> permissionReqList = new ArrayList<>(contentPermissionReqMap.values());
    }

    // Drops the sender's pending request when there is one, whatever the accepted flag says.
    protected void handleContentPermissionRequest(String contentPermissionRequestFrom, boolean accepted) {
        synchronized (contentPermissionReqMap) {
            if (contentPermissionReqMap.containsKey(contentPermissionRequestFrom)) {
                contentPermissionReqMap.remove(contentPermissionRequestFrom);
            }
            updateFrontUi();
        }
    }

    // Clears the speaking flag on everyone and then sets it on the given participant, so at most
    // one participant is marked as speaking. The given call id must be in the roster, because its
    // entry is used without a check.
    protected void updateParticipantSpeakStatus(Participant participant) {
        synchronized (participantHashMap) {
            Iterator<Map.Entry<String, Participant>> iterator = participantHashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Participant participantFromMap = iterator.next().getValue();
                participantHashMap.get(participantFromMap.getCallID()).setSpeaking(false);
            }
            participantHashMap.get(participant.getCallID()).setSpeaking(true);
        }
        processAndUpdateParticipantList();
    }

    // Orders each list with pinned participants first and, among equal pin states, raised hands
    // first. For example, active [B raised, C pinned] becomes [C, B], and an active local user
    // then gives [me, C, B]. Collections.sort is stable, so ties keep the map's iteration order.
    private void makeMeAsFirstParticipant(List<Participant> activeParticipant, List<Participant> semiActiveParticipant, Participant me) {
        Collections.sort(activeParticipant, (o1, o2) -> {
            int result = Boolean.compare(o2.getPinnned(), o1.getPinnned());
            if (result != 0) {
                return result;
            } else {
                return Boolean.compare(o2.getRaised(), o1.getRaised());
            }
        });
        Collections.sort(semiActiveParticipant, (o1, o2) -> {
            int result = Boolean.compare(o2.getPinnned(), o1.getPinnned());
            if (result != 0) {
                return result;
            } else {
                return Boolean.compare(o2.getRaised(), o1.getRaised());
            }
        });

        // With no local entry in the roster, the lists are only sorted.
        if (me == null) {
            return;
        }
        // The local user goes into the list matching its own type; both branches put it at index
        // 0.
        if (isActive(me)) {
            if (activeParticipant.size() > 0) {
                activeParticipant.add(0, me);
            } else {
                activeParticipant.add(me);
            }
        } else {
            if (semiActiveParticipant.size() > 0) {
                semiActiveParticipant.add(0, me);
            } else {
                semiActiveParticipant.add(me);
            }
        }
    }

    // Only the exact type string "active" counts as active; every other value is treated as
    // semi-active.
    private boolean isActive(Participant participant) {
        if (participant.getType().equals("active")) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isActive(ConnectionData connectionData) {
        if (connectionData.getType().equals("active")) {
            return true;
        } else {
            return false;
        }
    }

    // Prefixes the local display name, for example "Alice" becomes "You (Alice)".
    private void modifyMyName() {
        if (participantHashMap.containsKey(myCallId)) {
            String me = "You" + " (" + participantHashMap.get(myCallId).getName() + ")";
            participantHashMap.get(myCallId).setName(me);
        }
    }

}
