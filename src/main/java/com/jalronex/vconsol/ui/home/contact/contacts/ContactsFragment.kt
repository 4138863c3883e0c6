/*
 * Shows contacts in a RecyclerView fed through two view models. A ContactsBaseViewModel given to
 * the secondary constructor is posted into ContactsViewModel once the view exists. Observing that
 * value stores it and subscribes to its filtered contacts, which go to ContactsViewModel along
 * with the current search text. ContactsViewModel's updated list is then pushed to the adapter.
 * onCreateView must run before onViewCreated, because binding is dereferenced with !! afterwards.
 */
package com.jalronex.vconsol.ui.home.contact.contacts

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalronex.vconsol.databinding.FragmentContactsBinding
import com.jalronex.vconsol.ui.home.contact.ContactsBaseViewModel
import com.jalronex.vconsol.ui.home.contact.core.ContactsListAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class ContactsFragment() : Hilt_ContactsFragment() {

    var binding: FragmentContactsBinding? = null
    var adapter : ContactsListAdapter? = null
    var contactsBaseViewModel: ContactsBaseViewModel? = null
    var viewModel: ContactsViewModel? = null


    /**
     * Stores the shared view model that listenViewModelObservers later posts; the no-argument
     * constructor leaves it null.
     */
    constructor(contactsBaseViewModel: ContactsBaseViewModel) : this() {
        this.contactsBaseViewModel = contactsBaseViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentContactsBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[ContactsViewModel::class.java]
        adapter = ContactsListAdapter(null, context)
        binding!!.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding!!.recyclerView?.adapter = adapter
        listenViewModelObservers()
    }

    private fun listenViewModelObservers() {
        // Each observer is tied to viewLifecycleOwner, so it stops receiving updates when the view
        // is destroyed.
        viewModel!!.listenContactsBaseViewModel().observe(viewLifecycleOwner) {
            contactsBaseViewModel = it
            // Re-apply the current search query whenever the shared contacts change
            contactsBaseViewModel!!.listenFilterdContacts().observe(viewLifecycleOwner) { data ->
                viewModel!!.setContacts(data)
                viewModel!!.filter(binding!!.contactSearch.query.toString())
            }
        }
        // Skipped when the fragment was built with the no-argument constructor, leaving the field
        // null.
        contactsBaseViewModel?.let {
            viewModel!!.contactsBaseViewModelMutableLiveData.postValue(it)
        }
        viewModel!!.listenUpdatedContactList().observe(viewLifecycleOwner) {
            adapter!!.updateContactList(it)
        }
    }

}
