/*
 * Pages through diaries, one DiaryViewFragment per position, built from the Diary object there;
 * the page count follows the list size.
 */
package com.teltevo.lovediary.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.teltevo.lovediary.model.Diary;
import com.teltevo.lovediary.ui.fragment.DiaryViewFragment;

import java.util.ArrayList;

public class DiaryViewAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Diary> mDiaryList = new ArrayList<>();

    public DiaryViewAdapter(FragmentManager fm, ArrayList<Diary> data) {
        super(fm);
        // Keeps the caller's list itself, so the empty list from the field initializer is
        // discarded.
        mDiaryList = data;
    }

    @Override
    public Fragment getItem(int position) {
        // Fragments are built on demand, and the state pager may destroy and rebuild them as the
        // user swipes.
        return DiaryViewFragment.newInstance(mDiaryList.get(position));
    }

    @Override
    public int getCount() {
        return mDiaryList.size();
    }
}
