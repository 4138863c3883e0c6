/*
 * Supplies pages to a ViewPager2 for the webinar screen. The page count follows the titles list,
 * which holds one title (video) or two (video and chat) depending on the last webinarChatStarted
 * call. Each call replaces the list and tells the pager to reload its pages.
 */
package com.jalronex.vconsol.ui.webinar.webinarview;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.jalronex.vconsol.R;
import com.jalronex.vconsol.ui.webinar.webinarview.view.WebinarViewFragment;

import java.util.Arrays;
import java.util.List;

public class WebinarFragmentStateAdapter extends FragmentStateAdapter implements WebinarAdapterEvents {

    private static final String TAG = "WebinarFragmentStateAdapter";
    List<String> titles = null;
    private final WebinarBaseViewModel viewModel;

    Fragment fragment;

    public WebinarFragmentStateAdapter(@NonNull Fragment fragment, @NonNull WebinarBaseViewModel viewModel) {
        super(fragment);
        this.fragment = fragment;
        this.viewModel = viewModel;
        // Starts with the single video title, so the pager shows one page until chat is started.
        titles = Arrays.asList(fragment.getString(R.string.webinar_video_page));
    }

    public List<String> getTitles() {
        return titles;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // A new fragment is created for any position asked for; the adapter keeps no reference to
        // it.
        return new WebinarViewFragment();
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    @Override
    public void webinarChatStarted(boolean start) {
        if (start) {
            // Arrays.asList gives a fixed-size list, so the list is replaced rather than added to.
            titles = Arrays.asList(fragment.getString(R.string.webinar_video_page),
                    fragment.getString(R.string.webinar_chat_page));
        } else {
            titles = Arrays.asList(fragment.getString(R.string.webinar_video_page));
        }
        // Makes the pager ask getItemCount again, so the page count changes from 1 to 2 when chat
        // starts and back when it stops.
        notifyDataSetChanged();
    }
}
