/*
 * Drives the contact-initial screen's phone-contact import. It checks READ_CONTACTS, and once
 * permission is held it runs a FetchContacts task whose non-empty result is posted as a Contacts
 * value to importContactsTabletView for an observer. initialize must be called first, since the
 * fetch task and its empty-result toast both use the stored context.
 */
package com.jalronex.vconsol.ui.home.contact.contactInitialTablet;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalronex.vconsol.R;
import com.jalronex.vconsol.ui.home.contact.entity.Contact;
import com.jalronex.vconsol.ui.home.contact.entity.Contacts;
import com.jalronex.vconsol.utils.FetchContacts;
import com.jalronex.vconsol.utils.Utilities;

import java.util.ArrayList;

import javax.inject.Inject;

public class ContactInitialViewModel extends ViewModel {
    Context context;
    MutableLiveData<Contacts> importContactsTabletView = new MutableLiveData<>();

    @Inject
    ContactInitialViewModel() {
    }

    public void initialize(Context context) {
        this.context = context;
    }

    /**
     * Without permission this only requests it with request code 100 and returns. In that case the
     * fetch does not start here, and the grant result is delivered to the activity.
     */
    public void checkContactPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    100);
        } else {
            redirectedToImportContact();
        }
    }

    public void redirectedToImportContact() {
        FetchContacts task = new FetchContacts(context, new FetchContacts.FetchContactTaskListener() {
            @Override
            public void onTaskComplete(ArrayList<Contact> contact) {
                // An empty list shows a toast and posts nothing, so observers receive no value for
                // it.
                if (contact.size() == 0) {
                    Utilities.showToast(context, context.getString(R.string.no_phone_contact_toast));
                } else {
                    // postValue may be called from any thread and delivers the value on the main
                    // thread.
                    importContactsTabletView.postValue(new Contacts(contact));
                }
            }

            @Override
            public void onProgressUpdate(Integer... values) {

            }
        });
        task.execute();
    }

    private ArrayList<Contact> arrangePhoneContacts(ArrayList<Contact> contacts) {
        ArrayList<Contact> arrangedList = new ArrayList<>();
        // Copies name and contact into new Contact objects and sets every type to "email",
        // whatever the input type.
        contacts.forEach(contact -> {
            Contact arrangedContact = new Contact();
            arrangedContact.setName(contact.getName());
            arrangedContact.setContact(contact.getContact());
            arrangedContact.setType("email");
            arrangedList.add(arrangedContact);
        });
        return arrangedList;
    }
}
