/*
 * Shows a list of contacts in a RecyclerView, one SingleContactBinding row each, with a one-letter
 * icon and the full name. onCreateViewHolder inflates a row, onBindViewHolder fills it from the
 * list entry at that position, and getItemCount sizes the view from the same list.
 */
package com.jalronex.vconsol.ui.home.contact.groupInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalronex.vconsol.databinding.SingleContactBinding;
import com.jalronex.vconsol.ui.home.contact.entity.Contact;

import java.util.List;
import java.util.Locale;

public class GroupInfoListAdapter extends RecyclerView.Adapter<GroupInfoListViewHolder>
{

    /**
     * Kept by reference, not copied, so changes the caller makes to this list appear only after
     * the RecyclerView is told to rebind.
     */
    private List<Contact> contacts;

    private Context context;

    public GroupInfoListAdapter(List<Contact> contacts, Context context) {
        this.contacts = contacts;
        this.context = context;
    }

    @Override
    public GroupInfoListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToParent is false because the RecyclerView adds the row view itself.
        SingleContactBinding binding = SingleContactBinding.inflate(layoutInflater,parent,false);
        return new GroupInfoListViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(GroupInfoListViewHolder holder, int position) {

        SingleContactBinding binding = holder.getBinding();

        Contact contact = contacts.get(position);
        // The holder keeps the contact that is bound at this position.
        holder.setContact(contact);
        // A null or blank name gives an empty icon text. For
        // example, " bob" gives "B".
        String name = contact.getName() == null ? "" : contact.getName().toUpperCase(Locale.ROOT).trim();
        String iconText = name.isEmpty() ? "" : name.substring(0, 1);
        binding.iconText.setText(iconText);
        binding.contactName.setText(contact.getName());

    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

}
