/*
 * Shows contacts as checkbox rows in a RecyclerView for picking which ones to import, and sends
 * the current selection to onContactItemClickEvents.selectedContacts after every check change. The
 * constructor keeps the full list from the Contacts object, but the rows shown come from contacts,
 * which starts empty and is replaced by updateContactList. Nothing appears until that method is
 * called. Checked state is stored on each Contact through setChecked, and the selection is rebuilt
 * by scanning the full list rather than the shown one.
 */
package com.jalronex.vconsol.ui.home.contact.importContacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalronex.vconsol.databinding.SingleSelectContactBinding;
import com.jalronex.vconsol.ui.home.contact.core.onContactItemClickEvents;
import com.jalronex.vconsol.ui.home.contact.entity.Contact;
import com.jalronex.vconsol.ui.home.contact.entity.Contacts;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImportContactsListAdapter extends RecyclerView.Adapter<ImportContactsListViewHolder> {
    private static final String TAG = "ImportContactsListAdapter";


    private onContactItemClickEvents contactItemClickEvents;
    private List<Contact> contacts = new ArrayList<>();

     /**
      * Package-private and replaced by a new list on every check change, so it only holds the
      * result of the latest scan.
      */
     List<Contact> selectedContacts ;
    private List<Contact> allContacts;
    private Context context;


    public ImportContactsListAdapter(onContactItemClickEvents contactItemClickEvents, Context context, Contacts contacts) {
        this.contactItemClickEvents = contactItemClickEvents;
        this.allContacts = contacts.getContacts();
        this.context = context;


    }

    @Override
    public ImportContactsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SingleSelectContactBinding binding = SingleSelectContactBinding.inflate(LayoutInflater.from(context), parent, false);


        return new ImportContactsListViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ImportContactsListViewHolder holder, int position) {

        SingleSelectContactBinding binding = holder.getBinding();
        final Contact contact = contacts.get(position);

        holder.setClickEvents(contactItemClickEvents);
        holder.setContact(contact);


        binding.contactName.setText(contact.getName());
        // An empty or all-space name leaves nothing after trim, so the icon text is left blank.
        String initial = contact.getName().toUpperCase(Locale.ROOT).trim();
        binding.iconText.setText(initial.isEmpty() ? "" : initial.substring(0, 1));

        // A tap anywhere on the row toggles the checkbox, so row taps and checkbox taps both reach
        // the checked-change listener below.
        binding.getRoot().setOnClickListener(v -> binding.checkBox.performClick());

        binding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                contacts.get(position).setChecked(true);
            } else {
                contacts.get(position).setChecked(false);
            }
            // Rebuilt from scratch on each change. For example, if allContacts is A, B, C and A
            // and C are checked, the callback receives [A, C] in list order.
            selectedContacts = new ArrayList<>();

            for (int i = 0; i < allContacts.size(); i++) {
                if (allContacts.get(i).getChecked()) {
                    selectedContacts.add(allContacts.get(i));
                }
            }
            contactItemClickEvents.selectedContacts(selectedContacts);



        });

        // The listener is attached before this call, so restoring a recycled row's state fires the
        // listener for this position rather than one left over from an earlier bind. If the state
        // does not change, no callback runs.
        binding.checkBox.setChecked(contacts.get(position).getChecked());




    }


    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Swaps the displayed list by reference and redraws every row. Checked flags live on the
     * Contact objects, so they survive the swap.
     */
    public void updateContactList(List<Contact> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

}
