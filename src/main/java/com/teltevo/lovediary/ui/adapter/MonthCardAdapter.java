/*
 * Pages through the twelve months of one year; each page gets a MonthCardFragment built from its
 * position and the year.
 */
package com.teltevo.lovediary.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.teltevo.lovediary.ui.fragment.MonthCardFragment;

public class MonthCardAdapter extends FragmentStatePagerAdapter {

    private int mYear;

    public MonthCardAdapter(FragmentManager fm, int year) {
        super(fm);
        mYear = year;
    }

    @Override
    public Fragment getItem(int position) {
        // position runs from 0 to 11 and is passed unchanged, so the first page gets 0.
        return MonthCardFragment.newInstance(position, mYear);
    }

    @Override
    public int getCount() {
        return 12;
    }
}
