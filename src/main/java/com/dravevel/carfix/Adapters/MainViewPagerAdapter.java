/*
 * Supplies a ViewPager with pages from an in-memory list of fragments. CreateMainFragment appends
 * a page, getItem returns the fragment at that index and getCount reports the list size, so pages
 * appear in the order they were added.
 */
package com.dravevel.carfix.Adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> main_fragment = new ArrayList<>();

    public MainViewPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Indexes straight into the list, so a position outside 0..size-1 throws
        // IndexOutOfBoundsException.
        return main_fragment.get(position);
    }

    @Override
    public int getCount() {
        return main_fragment.size();
    }

    public void CreateMainFragment(Fragment fragment) {
        main_fragment.add(fragment);
    }
}
