/*
 * Keeps a contact row's binding along with the contact and listener last handed to it. A tap
 * anywhere on the row's root view reports that contact to the listener's onContactClicked, and
 * selectedContacts is never called from here.
 */
package com.jalronex.vconsol.ui.home.contact.core;

import androidx.recyclerview.widget.RecyclerView;

import com.jalronex.vconsol.databinding.SingleContactBinding;
import com.jalronex.vconsol.ui.home.contact.entity.Contact;

/** Holds one contact row; a tap on the row reports its contact to the click events. */
public class ContactsListViewHolder extends RecyclerView.ViewHolder {
    private final SingleContactBinding binding;
    /**
     * Overwritten on each bind because recycled holders move between positions.
     */
    private Contact contact;
    private onContactItemClickEvents clickEvents;

    public ContactsListViewHolder(SingleContactBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // The listener is attached once and reads the fields only when tapped. Rebinding therefore
        // needs only the two setters, and a tap before both are set is ignored.
        binding.getRoot().setOnClickListener(v -> {
            if (clickEvents != null && contact != null) {
                clickEvents.onContactClicked(contact);
            }
        });
    }

    public SingleContactBinding getBinding() {
        return binding;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public void setClickEvents(onContactItemClickEvents clickEvents) {
        this.clickEvents = clickEvents;
    }
}
