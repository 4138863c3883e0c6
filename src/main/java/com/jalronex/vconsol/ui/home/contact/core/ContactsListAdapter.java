/*
 * Binds a list of Contact objects to single_contact rows in a RecyclerView, showing each name and
 * an upper-case initial in the icon. The whole list is replaced through updateContactList, which
 * redraws every row. Each bind also hands the holder the shared click handler and the Contact for
 * that row.
 */
package com.jalronex.vconsol.ui.home.contact.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalronex.vconsol.databinding.SingleContactBinding;
import com.jalronex.vconsol.ui.home.contact.entity.Contact;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactsListAdapter extends RecyclerView.Adapter<ContactsListViewHolder> {
    private static final String TAG = "ContactsListAdapter";
    /**
     * Starts empty, so getItemCount is zero and nothing is bound before the first
     * updateContactList call.
     */
    private List<Contact> contacts = new ArrayList<>();
    private onContactItemClickEvents contactItemClickEvents;
    /**
     * Used only to get the LayoutInflater for new rows.
     */
    private Context context;

    public ContactsListAdapter(onContactItemClickEvents contactItemClickEvents,
                               Context context){
        this.contactItemClickEvents = contactItemClickEvents;
        this.context = context;
    }
    @NonNull
    @Override
    public ContactsListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SingleContactBinding binding = SingleContactBinding.inflate(LayoutInflater.from(context), parent, false);
        return new ContactsListViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactsListViewHolder holder, int position) {
        SingleContactBinding binding = holder.getBinding();
        Contact contact = contacts.get(position);
        // Handler and contact are set on every bind because RecyclerView reuses holders for other
        // positions; without this, a reused row would keep the contact it showed before.
        holder.setClickEvents(contactItemClickEvents);
        holder.setContact(contact);
        binding.contactName.setText(contact.getName());
        // Upper-casing with Locale.ROOT keeps the initial the same on any device locale. Trim runs
        // before the first character is taken, so leading spaces are skipped. An empty or
        // all-space name leaves nothing after trim, so the icon text is left blank.
        String initial = contact.getName().toUpperCase(Locale.ROOT).trim();
        // For example, the name " ann lee" becomes "ANN LEE" after upper-casing and trimming, and
        // the icon shows "A".
        binding.iconText.setText(initial.isEmpty() ? "" : initial.substring(0, 1));
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Keeps the passed list itself, not a copy, so later edits by the caller show only after
     * another notify. notifyDataSetChanged redraws all rows and runs no item animations.
     */
    public void updateContactList(List<Contact> contacts){
        this.contacts = contacts;
        notifyDataSetChanged();
    }
}
