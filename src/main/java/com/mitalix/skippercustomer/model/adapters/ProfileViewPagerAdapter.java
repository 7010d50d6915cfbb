/*
 * Supplies the profile pager with fragments and tab titles kept in two parallel lists, where index
 * i of one matches index i of the other.
 */
package com.mitalix.skippercustomer.model.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the profile screen, in the order they are added; the titles label the tabs.
 */
public class ProfileViewPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();

    public ProfileViewPagerAdapter(FragmentManager fragmentManager) {
        // With this behavior only the page on screen reaches the resumed state; the others stop at
        // started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void add(Fragment fragment, String title) {
        // Both lists grow together, and getPageTitle relies on that alignment.
        fragments.add(fragment);
        titles.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
