/*
 * Serves pager pages from three caller-supplied lists of fragments, titles and ids that share the
 * same index, so all three must have the same length and order. getItemPosition always returns
 * POSITION_NONE, so every notifyDataSetChanged makes the pager drop and re-add all pages.
 */
package com.norrevex.genesisapp.shared;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomTabbedPagerAdapter
        extends FragmentPagerAdapter {

    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mFragmentNames = new ArrayList<>();
    private List<Long> mFragmentIds = new ArrayList<>();

    public CustomTabbedPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void setFragments(List<Fragment> fragments) {
        mFragments = fragments;
    }

    public void setFragmentNames(List<String> fragmentNames) {
        mFragmentNames = fragmentNames;
    }

    public void setFragmentIds(List<Long> ids) {
        mFragmentIds = ids;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mFragments.get(position);
        return fragment;
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter uses this id to tag and reuse fragments, so each page needs a
        // distinct id for swapped lists to show new fragments.
        return mFragmentIds.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentNames.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
