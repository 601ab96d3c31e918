/*
 * Supplies a fixed list of fragments to a view pager, one page per fragment, with optional titles.
 * The page count and each page come straight from the list.
 */
package com.obnedor.camera.pastercamera.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obnedor.camera.pastercamera.base.BaseFragment;

import java.util.ArrayList;

public class FragmentAdapter extends FragmentPagerAdapter {


    private ArrayList<BaseFragment> fragments;
    private ArrayList<String> titles;



    public FragmentAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
        // A null list is replaced by an empty one, so getCount returns 0 rather than throwing.
        if (fragments ==  null) {
            this.fragments = new ArrayList<>();
        }
    }

    public FragmentAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        if (fragments ==  null) {
            this.fragments = new ArrayList<>();
        }
        this.titles = titles;
    }


    @Override
    public Fragment getItem(int position) {
       return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are used only when there is one per fragment; with 3 fragments and 2 titles,
        // every page falls back to the base class's default title.
        if (titles != null) {
            if (titles.size() == fragments.size()) {
                return titles.get(position);
            }
        }
        return super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
