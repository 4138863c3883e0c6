/*
 * doInBackground copies each PhoneContacts returned by Utilities.getPhoneContacts into a new
 * Contact: name, e-mail into the contact field, phone, and type "email". onPostExecute hands the
 * whole list to the listener. onProgressUpdate forwards values unchanged, though nothing in this
 * class publishes progress.
 */
package com.jalronex.vconsol.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.jalronex.vconsol.ui.home.contact.entity.Contact;
import com.jalronex.vconsol.ui.home.contact.entity.PhoneContacts;

import java.util.ArrayList;

/**
 * Reads the phone's e-mail contacts off the main thread and hands them, as contacts of type
 * "email", to the listener on the main thread.
 */
public class FetchContacts extends AsyncTask<Void, Integer, ArrayList<Contact>> {

    public interface FetchContactTaskListener {
        void onProgressUpdate(Integer... values);

        void onTaskComplete(ArrayList<Contact> contacts);
    }

    private final Context context;
    private final FetchContactTaskListener listener;

    public FetchContacts(Context context, FetchContactTaskListener listener) {
        // Keeps only the application context, so the running task does not hold on to the caller's
        // activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected ArrayList<Contact> doInBackground(Void... voids) {
        ArrayList<Contact> contacts = new ArrayList<>();
        // When no phone contacts come back, the listener still gets an empty list, not null.
        for (PhoneContacts phoneContact : Utilities.getPhoneContacts(context)) {
            Contact contact = new Contact();
            contact.setName(phoneContact.getName());
            // The e-mail address goes into the contact field, and the phone number is kept in its
            // own field.
            contact.setContact(phoneContact.getEmail());
            contact.setPhone(phoneContact.getPhone());
            contact.setType("email");
            contacts.add(contact);
        }
        return contacts;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        listener.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(ArrayList<Contact> contacts) {
        // Runs on the main thread once doInBackground returns, so the listener can update views
        // directly.
        listener.onTaskComplete(contacts);
    }
}
