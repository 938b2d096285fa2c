/*
 * Pages through a list of fragments that can be replaced as a whole. setFragments removes all the
 * old fragments from the FragmentManager in one transaction, runs that transaction at once, then
 * stores the new list and notifies the pager. Because getItemPosition always reports
 * POSITION_NONE, the pager then asks getItem again for every page.
 */
package com.rd.huatest.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class  IFragmentPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragmentList;
    /**
     * This is the same manager passed to the superclass; it is kept so that setFragments can build
     * the removal transaction.
     */
    FragmentManager fm;

    public IFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.fm = fm;
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        // Remove the old fragments from the manager before swapping in the new list
        if (this.fragmentList != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : this.fragmentList) {
                ft.remove(f);
            }
            try {
                // commitAllowingStateLoss lets the removal go through even after the host has
                // saved its state. executePendingTransactions applies it now rather than later, so
                // the old fragments are gone before the pager adds the new ones.
                ft.commitAllowingStateLoss();
                fm.executePendingTransactions();
            }catch (Exception e){
                // Any failure is only printed, and the new list is still installed below.
                System.out.println(e.getMessage());

            }

        }
        this.fragmentList = fragments;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are made again from the list after setFragments, as their old fragments are gone.
        return POSITION_NONE;
    }
}
