/*
 * Lists contact groups with a search box and opens a group's details when one is tapped. The
 * fragment-scoped GroupsViewModel receives the shared ContactsBaseViewModel through a LiveData.
 * Each filtered group list from that base model is stored and refiltered by the current query, and
 * the result flows through listenUpdatedGroupList into the GroupListAdapter. Typing in the search
 * box runs the same filter.
 */
package com.jalronex.vconsol.ui.home.contact.groups;

import androidx.fragment.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalronex.vconsol.databinding.FragmentGroupBinding;
import com.jalronex.vconsol.ui.home.contact.ContactsBaseFragmentDirections;
import com.jalronex.vconsol.ui.home.contact.ContactsBaseViewModel;
import com.jalronex.vconsol.ui.home.contact.core.GroupListAdapter;
import com.jalronex.vconsol.ui.home.contact.core.onContactItemClickEvents;
import com.jalronex.vconsol.ui.home.contact.entity.Contact;

import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint(Fragment.class)
public class GroupFragment extends Hilt_GroupFragment implements onContactItemClickEvents {

    FragmentGroupBinding binding;
    GroupListAdapter adapter;
    GroupsViewModel viewModel;
    ContactsBaseViewModel contactsBaseViewModel;

    /**
     * Lets a parent pass the shared view model directly. When the fragment is recreated through
     * the no-argument constructor, this field stays null until the LiveData observer sets it.
     */
    public GroupFragment(ContactsBaseViewModel contactsBaseViewModel) {
        this.contactsBaseViewModel = contactsBaseViewModel;
    }

    public GroupFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGroupBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so the view model outlives view recreation but not the
        // fragment.
        viewModel = new ViewModelProvider(this).get(GroupsViewModel.class);
        initRecyclerView();
        listenViewModelObservers();
        listenSearchTextChanges();
    }

    private void initRecyclerView()
    {
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter must exist before the observers run, since listenUpdatedGroupList hands its
        // results straight to it.
        adapter = new GroupListAdapter(this,getContext());
        recyclerView.setAdapter(adapter);
    }

    private void listenViewModelObservers()
    {
        viewModel.listenContactsBaseViewModel().observe(getViewLifecycleOwner(), new Observer<ContactsBaseViewModel>() {
            @Override
            public void onChanged(ContactsBaseViewModel contactsBaseViewModel) {
                GroupFragment.this.contactsBaseViewModel = contactsBaseViewModel;
                contactsBaseViewModel.listenFilterdGroups().observe(getViewLifecycleOwner(), contacts -> {

                    viewModel.setContacts(contacts);
                    // Reapplies whatever is already in the search box, so new group data keeps an
                    // active search; with an empty query, every group passes.
                    viewModel.filter(binding.groupSearch.getQuery().toString());

                });
            }
        });

        // postValue delivers later on the main thread, after the observer above is registered.
        // Without a base view model nothing is posted and no groups load.
        if(contactsBaseViewModel != null)
            viewModel.contactsBaseViewModelMutableLiveData.postValue(contactsBaseViewModel);

        viewModel.listenUpdatedGroupList().observe(getViewLifecycleOwner(), contacts -> {

            adapter.updateContactList(contacts);

        });

    }

    @Override
    public void onContactClicked(Contact contact) {
        // On tablets the group is posted to the base view model for whoever observes it. On
        // phones, navigation carries the group as an argument.
        if(contactsBaseViewModel.isTablet)
            contactsBaseViewModel.loadGroupInfoForTablet.postValue(contact.getGroup());
        else
        {
            ContactsBaseFragmentDirections.ActionContactFragmentToGroupInfoFragment fragment =
                    ContactsBaseFragmentDirections.actionContactFragmentToGroupInfoFragment(contact.getGroup());
            NavHostFragment.findNavController(this).navigate(fragment);
        }

    }

    @Override
    public void selectedContacts(List<Contact> selectedContacts) {

    }

    private void listenSearchTextChanges()
    {

        binding.groupSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting adds nothing; returning false lets the SearchView apply its default
                // handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                viewModel.filter(newText);
                return false;
            }
        });

    }

}
