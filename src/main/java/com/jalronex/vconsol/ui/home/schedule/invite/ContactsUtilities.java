/*
 * Helpers for the invite screen's contact lists: searching contacts by name, adding a typed email
 * address as a new invitee, and reducing a contact list to its groups. addNewContact changes the
 * shared InviteTempData, appending to the full list and to either the active or the passive
 * selection. It then publishes that data through the schedule view model's live data. filterGroups
 * and filterAllGroupContacts drop ungrouped entries and pass the rest to sortContacts, which
 * renames grouped entries to their group and sorts them by name.
 */
package com.jalronex.vconsol.ui.home.schedule.invite;

import android.content.Context;
import android.widget.Toast;

import com.jalronex.vconsol.R;
import com.jalronex.vconsol.ui.home.contact.entity.Contact;
import com.jalronex.vconsol.ui.home.contact.entity.Contacts;
import com.jalronex.vconsol.ui.home.schedule.ScheduleViewModel;
import com.jalronex.vconsol.utils.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactsUtilities {

    /**
     * Checks whether the trimmed, lower-cased query occurs inside each trimmed, lower-cased name;
     * for example "an" matches " Anna". An empty query matches every contact, and a null list
     * yields an empty result.
     */
    public static List<Contact> filter(String value, Contacts allContacts) {
        List<Contact> temporaryModelList = new ArrayList<>();
        if (allContacts != null) {
                for (Contact model : allContacts.getContacts()) {
                    if (model.getName().trim().toLowerCase().contains(value.trim().toLowerCase())) {
                        temporaryModelList.add(model);
                    }
                }
        }
        return temporaryModelList;
    }

    public void addNewContact(String emailId, Context context, InviteTempData inviteTempData, boolean isActiveInvite, ScheduleViewModel scheduleViewModel) {
        // An invalid address stops here with a toast and leaves the invite data untouched.
        if(!Utilities.isValidEmailId(emailId) || emailId.isEmpty()){
            Toast.makeText(context, context.getResources().getString(R.string.invalid_email), Toast.LENGTH_SHORT).show();
            return;
        }else if(isEmailAlreadyExist(emailId,inviteTempData)){
            Toast.makeText(context, context.getString(R.string.validation_email_already_exist), Toast.LENGTH_SHORT).show();
            return;
        }

        Contact invitedContact = new Contact();
        invitedContact.setContact(emailId);
        invitedContact.setName(emailId);

        Contacts allContacts = inviteTempData.getAllFilteredContacts();
        // Appends to the full contact list first, so later duplicate checks see this address.
        allContacts.getContacts().add(invitedContact);
        inviteTempData.setAllFilteredContacts(allContacts);


        // The flag decides whether the contact joins the active or the passive selection; a
        // missing selection is created holding only this contact.
        if(isActiveInvite){
            Contacts activeParticipants = inviteTempData.getUserSelectedAllActiveContacts();
            if(activeParticipants!= null){
                activeParticipants.getContacts().add(invitedContact);
            }else{
                List<Contact> contacts = new ArrayList<>();
                contacts.add(invitedContact);
                activeParticipants = new Contacts(contacts);
            }
            inviteTempData.setUserSelectedAllActiveContacts(activeParticipants);
        }else{

            Contacts passiveParticipants = inviteTempData.getUserSelectedAllPassiveContacts();
            if(passiveParticipants!= null){
                passiveParticipants.getContacts().add(invitedContact);
            }else{
                List<Contact> contacts = new ArrayList<>();
                contacts.add(invitedContact);
                passiveParticipants = new Contacts(contacts);
            }
            inviteTempData.setUserSelectedAllPassiveContacts(passiveParticipants);
        }
        // postValue hands the updated data to observers asynchronously, so this call also works
        // off the main thread.
        scheduleViewModel.getInviteMutableLiveData().postValue(inviteTempData);
    }

    private boolean isEmailAlreadyExist(String emailId,InviteTempData inviteTempData){
        for (Contact contact:inviteTempData.getAllFilteredContacts().getContacts()){
            if(contact.getContact().equals(emailId))
                return true;
        }
        return false;
    }

    public static Contacts filterGroups(Contacts allContacts){
        Contacts contacts= new Contacts(allContacts.getContacts());
        // Removes ungrouped entries and every later entry whose group matches an earlier one. The
        // index steps back after each removal so the element that shifts into place is not
        // skipped. For example, groups [null, A, B, A] become [A, B].
        for (int i = 0 ; i<contacts.getContacts().size(); i++) {
            if(contacts.getContacts().get(i).getGroup() == null) {
                contacts.getContacts().remove(i);
                i--;
            }else {
                for (int j = i + 1; j < contacts.getContacts().size(); j++) {
                    if (contacts.getContacts().get(i).getGroup().equals(contacts.getContacts().get(j).getGroup())) {
                        contacts.getContacts().remove(j);
                        j--;
                    }
                }
            }
        }

        return sortContacts(contacts.getContacts());
    }

    private static Contacts sortContacts(List<Contact> mParticipants){
        List<Contact> sortedContacts = new ArrayList<>();
        for (int i = 0; i<mParticipants.size(); i++){
            if(mParticipants.get(i).getGroup() != null){
                String name = mParticipants.get(i).getGroup();
                // Changes the contact object itself, so a grouped entry shows its group name
                // wherever that same object is used.
                mParticipants.get(i).setName(name);
            }
            sortedContacts.add(mParticipants.get(i));
        }
        // Sorts by name ignoring case; for example "beta" and "Alpha" come out as Alpha, beta.
        Collections.sort(sortedContacts, new Comparator<Contact>(){
            public int compare(Contact p1, Contact p2){
                return p1.getName().compareToIgnoreCase(p2.getName());
            }
        });
        return new Contacts(sortedContacts);
    }

    public static Contacts filterAllGroupContacts(Contacts allContacts) {
        Contacts contacts= new Contacts(allContacts.getContacts());
        // Drops only entries with no group and keeps repeated groups, unlike filterGroups.
        for (int i = 0 ; i<contacts.getContacts().size(); i++) {
            if(contacts.getContacts().get(i).getGroup() == null) {
                contacts.getContacts().remove(i);
                i--;
            }
        }

        return sortContacts(contacts.getContacts());
    }
}
