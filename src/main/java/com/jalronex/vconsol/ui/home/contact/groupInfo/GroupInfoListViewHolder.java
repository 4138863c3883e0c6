/*
 * Pairs a group-member row binding with the contact it currently shows.
 */
package com.jalronex.vconsol.ui.home.contact.groupInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.jalronex.vconsol.databinding.SingleContactBinding;
import com.jalronex.vconsol.ui.home.contact.entity.Contact;

/** Holds one contact row and the contact it shows. */
public class GroupInfoListViewHolder extends RecyclerView.ViewHolder {
    private final SingleContactBinding binding;
    /**
     * Updated through setContact on each bind. This holder attaches no click listener, so the
     * contact is never passed on from here.
     */
    private Contact contact;

    public GroupInfoListViewHolder(SingleContactBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public SingleContactBinding getBinding() {
        return binding;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }
}
