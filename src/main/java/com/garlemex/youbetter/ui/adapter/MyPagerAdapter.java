/*
 * Feeds a pager with fragments held in a caller-supplied SparseArray, looking each page up by its
 * position.
 */
package com.garlemex.youbetter.ui.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MyPagerAdapter extends FragmentPagerAdapter {

    /**
     * A null fragments argument leaves this null, which getCount treats as zero pages.
     */
    private SparseArray<Fragment> mFragments = new SparseArray<>();

    public MyPagerAdapter(FragmentManager fm, SparseArray<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public int getCount() {
        return null == mFragments ? 0 : mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // SparseArray.get looks up by key, not index, so keys must run 0 to size-1 without gaps; a
        // missing key returns null.
        return mFragments.get(position);
    }

}
