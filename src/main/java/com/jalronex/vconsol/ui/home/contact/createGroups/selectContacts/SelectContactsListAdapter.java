/*
 * Shows a checkable list of contacts in a RecyclerView. The displayed list starts empty and is
 * replaced through updateContactList, while the list given to the constructor is kept separately.
 * Binding a row sets the name, an upper-case first letter and a checkbox. Each checkbox change
 * updates the row's Contact and reports the constructor's list through selectedContacts.
 */
package com.jalronex.vconsol.ui.home.contact.createGroups.selectContacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalronex.vconsol.databinding.SingleSelectContactBinding;
import com.jalronex.vconsol.ui.home.contact.core.onContactItemClickEvents;
import com.jalronex.vconsol.ui.home.contact.entity.Contact;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SelectContactsListAdapter extends RecyclerView.Adapter<SelectContactsListViewHolder> {

    private final static String TAG = SelectContactsListAdapter.class.getSimpleName();
    /**
     * Holds the rows shown; it starts empty, so getItemCount is 0 until updateContactList is
     * called.
     */
    private List<Contact> contacts = new ArrayList<>();
    private onContactItemClickEvents contactItemClickEvents;
    /**
     * Passed to selectedContacts on every checkbox change, whatever list is currently displayed.
     */
    private List<Contact> allContacts;
    private Context context;

    public SelectContactsListAdapter(onContactItemClickEvents contactItemClickEvents, Context context, List<Contact> contacts) {
        this.contactItemClickEvents = contactItemClickEvents;
        this.context = context;
        this.allContacts = contacts;
    }

    @Override
    public SelectContactsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        SingleSelectContactBinding view = SingleSelectContactBinding.inflate(LayoutInflater.from(context), parent, false);

        return new SelectContactsListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectContactsListViewHolder holder, int position) {
        SingleSelectContactBinding view = holder.getBinding();
        Contact contact = contacts.get(position);
        holder.setClickEvents(contactItemClickEvents);
        holder.setContact(contact);
        view.contactName.setText(contact.getName());
        // An empty or all-space name leaves nothing after trim, so the icon text is left blank.
        String initial = contact.getName().toUpperCase(Locale.ROOT).trim();
        // For example, " ann" becomes " ANN", trims to "ANN", and the icon shows "A".
        view.iconText.setText(initial.isEmpty() ? "" : initial.substring(0, 1));
        // A tap anywhere on the row is routed through the checkbox, so row taps and checkbox taps
        // reach the same listener.
        view.getRoot().setOnClickListener(v -> view.checkBox.performClick());
        // This listener is set before setChecked below, so restoring a reused row's state runs
        // this row's listener, not one left from an earlier position; it writes the same value
        // back and calls selectedContacts if the state changed.
        view.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                contacts.get(position).setChecked(true);
            } else {
                contacts.get(position).setChecked(false);
            }
            contactItemClickEvents.selectedContacts(allContacts);
        });
        view.checkBox.setChecked(contacts.get(position).getChecked());
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public void updateContactList(List<Contact> contactList) {
        // Keeps the passed list itself, not a copy, and redraws every row; later edits to that
        // list appear only after the next notify call.
        this.contacts = contactList;
        notifyDataSetChanged();
    }

}
