/*
 * Supplies the two pages of a ViewPager2 tab layout, a contacts page and a groups page, and both
 * are built around the same ContactsBaseViewModel passed in at construction. The tab titles come
 * from string resources and also set the page count, so the title list and the positions handled
 * in createFragment must stay in step.
 */
package com.jalronex.vconsol.ui.home.contact.core;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.jalronex.vconsol.R;
import com.jalronex.vconsol.ui.home.contact.ContactsBaseViewModel;
import com.jalronex.vconsol.ui.home.contact.contacts.ContactsFragment;
import com.jalronex.vconsol.ui.home.contact.groups.GroupFragment;

import java.util.Arrays;
import java.util.List;

public class ContactsFragmentStateAdapter extends FragmentStateAdapter {
    List<String> titles = null;
    ContactsBaseViewModel viewModel;
    public ContactsFragmentStateAdapter(@NonNull Fragment fragment, ContactsBaseViewModel viewModel) {
        super(fragment);
        this.viewModel = viewModel;
        // Fixed-size list of two titles; its order is the tab order, so index 0 labels the
        // contacts page and index 1 the groups page.
        titles = Arrays.asList(
                fragment.getString(R.string.contact_tab_item_1),
                fragment.getString(R.string.contacts_tab_item_2)
        );
    }

    public List<String> getTitles(){
        return titles;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Each call builds a new fragment that gets the one shared view model instance.
        switch (position){
            case 0:
                return new ContactsFragment(viewModel);
            case 1:
                return new GroupFragment(viewModel);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // The count is the size of the title list, two here, so only positions 0 and 1 reach
        // createFragment.
        return titles.size();
    }
}
