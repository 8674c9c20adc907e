/*
 * Feeds a ViewPager from two parallel lists filled by addFragment; getItem, getCount and
 * getPageTitle read them by position.
 */
package com.orange.qutoneceramic.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the fragments added through addFragment, in the order they were added.
 */
public class CustomPagerAdapter_one extends FragmentPagerAdapter {
    /**
     * Stays the same length as titleList because addFragment appends to both, so index i matches
     * in each.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> titleList = new ArrayList<>();

    public CustomPagerAdapter_one(FragmentManager fm) {
        super(fm);
    }

    /**
     * Pages added after the pager is attached appear only once notifyDataSetChanged is called.
     */
    public void addFragment(Fragment fragment, String title) {
        fragmentList.add(fragment);
        titleList.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Same index as getItem; an index outside the lists throws IndexOutOfBoundsException.
        return titleList.get(position);
    }
}
