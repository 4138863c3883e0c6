/*
 * Shows a list of contacts, given at construction, as single_contact rows with the name and an
 * upper-case initial. Unlike the other contact adapters here, it sets no click handler and has no
 * method to replace the list.
 */
package com.jalronex.vconsol.ui.home.contact.createGroups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalronex.vconsol.databinding.SingleContactBinding;
import com.jalronex.vconsol.ui.home.contact.entity.Contact;

import java.util.List;
import java.util.Locale;

public class CreateGroupListAdapter extends RecyclerView.Adapter<CreateGroupListViewHolder> {

    /**
     * Kept by reference, and this class makes no notify call, so the caller must notify the
     * adapter after changing the list.
     */
    private List<Contact> contacts;
    private Context context;

    public CreateGroupListAdapter(List<Contact> contacts, Context context){
        this.contacts = contacts;
        this.context = context;
    }
    @NonNull
    @Override
    public CreateGroupListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SingleContactBinding binding = SingleContactBinding.inflate(LayoutInflater.from(context), parent, false);
        return new CreateGroupListViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull CreateGroupListViewHolder holder, int position) {
        SingleContactBinding binding = holder.getBinding();
        Contact contact = contacts.get(position);
        binding.contactName.setText(contact.getName());
        // An empty or all-space name leaves nothing after trim, so the icon text is left blank.
        // Locale.ROOT keeps the upper-casing the same on any device locale.
        String initial = contact.getName().toUpperCase(Locale.ROOT).trim();
        // For example, "  bob" becomes "BOB" after upper-casing and trimming, and the icon shows
        // "B".
        binding.iconText.setText(initial.isEmpty() ? "" : initial.substring(0, 1));
    }

    @Override
    public int getItemCount() {
        // The row count follows the size of the list given at construction.
        return contacts.size();
    }
}
