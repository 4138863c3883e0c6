/*
 * Holds one row of the select-contacts list, which uses the check-box row layout. It keeps the
 * row's contact and listener, and a tap on the root reports that contact through onContactClicked.
 * Building a selection and calling selectedContacts is left to whatever receives the tap.
 */
package com.jalronex.vconsol.ui.home.contact.createGroups.selectContacts;

import androidx.recyclerview.widget.RecyclerView;

import com.jalronex.vconsol.databinding.SingleSelectContactBinding;
import com.jalronex.vconsol.ui.home.contact.entity.Contact;
import com.jalronex.vconsol.ui.home.contact.core.onContactItemClickEvents;

/** Holds one contact row; a tap on the row reports its contact to the click events. */
public class SelectContactsListViewHolder extends RecyclerView.ViewHolder {
    private final SingleSelectContactBinding binding;
    /**
     * Changes on every bind as the holder is recycled, so it always names the contact currently
     * shown.
     */
    private Contact contact;
    private onContactItemClickEvents clickEvents;

    public SelectContactsListViewHolder(SingleSelectContactBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // Registered once per holder. A tap arriving before setContact and setClickEvents have
        // both run is dropped.
        binding.getRoot().setOnClickListener(v -> {
            if (clickEvents != null && contact != null) {
                clickEvents.onContactClicked(contact);
            }
        });
    }

    public SingleSelectContactBinding getBinding() {
        return binding;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public void setClickEvents(onContactItemClickEvents clickEvents) {
        this.clickEvents = clickEvents;
    }
}
