/*
 * Declares the participant store. init takes the connection data, and getMe and getParticipant
 * read entries. The other calls feed it single or listed participants, status, pin ids, co-watch,
 * content-permission and speaking data.
 */
package vc.lib.core.interfaces;

import java.util.ArrayList;
import java.util.List;

import vc.lib.entity.ConnectionData;
import vc.lib.entity.CowatchData;
import vc.lib.entity.Participant;
import vc.lib.entity.SpeakingData;

/**
 * Keeps the meeting's participants and their state, and reports the sorted lists.
 */
public interface IParticipantManager {
    void init(ConnectionData connectionData);

    Participant getMe();

    Participant getParticipant(String id);

    void onParticipant(Participant participant);

    void onParticipants(List<Participant> participants);

    void updateParticipantStatus(Participant participant);

    ArrayList<String> getPinnedUsers(String id);

    void localPinUser(String id, boolean pin);

    /**
     * localPinUser takes one id and a flag, but pinUser takes a whole list of ids and returns a
     * list.
     */
    ArrayList<String> pinUser(ArrayList<String> pinids);

    void onUserPinned(ArrayList<String> pinids);

    void updateCowatch(CowatchData cowatchData);

    void contentPermissionRequest(String id, boolean allow, boolean isUserEvent);

    void updateSpeakingStatus(SpeakingData speakingData);
}
