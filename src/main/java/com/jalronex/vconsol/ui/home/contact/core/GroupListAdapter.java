/*
 * Binds contacts to single_contact rows for the groups list, showing each contact's name and, in
 * the icon, the first letter of its group in upper case. Rows are refreshed all at once through
 * updateContactList, and every bind hands the holder the shared click handler and its Contact.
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

public class GroupListAdapter extends RecyclerView.Adapter<GroupsListViewHolder> {
    private static final String TAG = "GroupListAdapter";
    /**
     * Starts empty so the list shows no rows until updateContactList is called.
     */
    private List<Contact> contacts = new ArrayList<>();
    private onContactItemClickEvents contactItemClickEvents;
    private Context context;

    public GroupListAdapter(onContactItemClickEvents contactItemClickEvents,
                               Context context){
        this.contactItemClickEvents = contactItemClickEvents;
        this.context = context;
    }
    @NonNull
    @Override
    public GroupsListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SingleContactBinding binding = SingleContactBinding.inflate(LayoutInflater.from(context), parent, false);
        return new GroupsListViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupsListViewHolder holder, int position) {
        SingleContactBinding binding = holder.getBinding();
        Contact contact = contacts.get(position);
        // Set on every bind because recycled holders move between positions and would otherwise
        // keep the previous contact.
        holder.setClickEvents(contactItemClickEvents);
        holder.setContact(contact);
        binding.contactName.setText(contact.getName());
        // The icon uses the group, not the name. The group " friends" becomes "FRIENDS" and shows
        // "F". The group must be non-null and hold at least one non-space character, because
        // substring(0, 1) on an empty string throws.
        binding.iconText.setText(contact.getGroup().toUpperCase(Locale.ROOT).trim().substring(0, 1));
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Stores the caller's list by reference and redraws every row; later changes to that list need
     * another call or notify to show.
     */
    public void updateContactList(List<Contact> contacts){
        this.contacts = contacts;
        notifyDataSetChanged();
    }
}
