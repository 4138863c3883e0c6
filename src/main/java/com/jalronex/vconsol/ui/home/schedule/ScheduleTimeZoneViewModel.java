/*
 * Supplies the time-zone picker's list and its search. loadTimezones builds the list from the
 * platform's zone IDs, puts the shared view model's current zone first, keeps a copy as the full
 * list, and posts the list to a LiveData. The filter always searches that full copy and posts each
 * result to the same LiveData. initialize must run before loadTimezones and closeWindow, because
 * both use the objects it stores.
 */
package com.jalronex.vconsol.ui.home.schedule;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TimeZone;

public class ScheduleTimeZoneViewModel extends ViewModel implements Filterable {
    ScheduleTimeZoneFragment scheduleTimeZoneFragment;
    ScheduleSharedViewModel sharedViewModel;
    /**
     * Every search runs against this unfiltered list. loadTimezones replaces it with a new list
     * each time.
     */
    List<String> timeZoneListAll = new ArrayList<>();
    MutableLiveData<List<String>> timeZoneListMutableLiveData = new MutableLiveData<>();

    public void initialize(Context context, ScheduleTimeZoneFragment scheduleTimeZoneFragment, ScheduleSharedViewModel sharedViewModel) {
        this.sharedViewModel = sharedViewModel;
        this.scheduleTimeZoneFragment = scheduleTimeZoneFragment;

    }


    /**
     * Returns the same LiveData as getTimeZoneListMutableLiveData, so both names reach one object.
     */
    public MutableLiveData<List<String>> listenTimeZoneList() {
        return timeZoneListMutableLiveData;
    }

    public MutableLiveData<List<String>> getTimeZoneListMutableLiveData() {
        return timeZoneListMutableLiveData;
    }

    public void loadTimezones() {
        String[] availableZoneIds = TimeZone.getAvailableIDs();
        List<String> countries = new ArrayList<String>();

        // The currently selected zone comes first
        countries.add(sharedViewModel.getTimeZoneMutableLiveData().getValue());

        for (int i = 0; i < availableZoneIds.length; i++) {

            String dn = TimeZone.getTimeZone(availableZoneIds[i]).getDisplayName(false, TimeZone.SHORT);
            String longDesc = TimeZone.getTimeZone(availableZoneIds[i]).toString();

        countries.add(availableZoneIds[i]);
        }
        // This is a separate copy, so the list posted below and the search base are different
        // objects.
        timeZoneListAll = new ArrayList<>(countries);


        // postValue delivers the list on the main thread later, not during this call.
        timeZoneListMutableLiveData.postValue(countries);


    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * performFiltering builds the match list, and publishResults posts it. The filter never
     * changes timeZoneListAll.
     */
    Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            List<String> filteredList = new ArrayList<>();

            // An empty query restores the whole list, including the selected zone at index 0.
            if (constraint.toString().isEmpty()) {
                filteredList.addAll(timeZoneListAll);
            } else {

                for (String object : timeZoneListAll) {
                    // The match is a case-insensitive substring test. For example, the query
                    // "paris" keeps "Europe/Paris" because both strings are lower-cased first.
                    if (object.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filteredList.add(object);
                    }
                }

            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredList;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            if (results.values != null) {

                // The results are copied into a new list, so each post hands observers a new
                // object.
                List<String> arrayList = new ArrayList<>();
                arrayList.addAll((Collection<String>) results.values);

                timeZoneListMutableLiveData.postValue(arrayList);

            }
        }
    };

    public void closeWindow() {

        // Uses the fragment stored by initialize.
        scheduleTimeZoneFragment.dismiss();
    }
}
