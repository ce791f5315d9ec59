/*
 * Pages through a list of book covers, creating one BookCoverFragment from each entry's volume;
 * the page count is the list size.
 */
package com.teltevo.lovediary.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.teltevo.lovediary.model.BookCover;
import com.teltevo.lovediary.ui.fragment.BookCoverFragment;

import java.util.ArrayList;

public class BookCoverAdapter extends FragmentStatePagerAdapter {

    private ArrayList<BookCover> mBookList = new ArrayList<>();

    public BookCoverAdapter(FragmentManager fm, ArrayList<BookCover> data) {
        super(fm);
        // Keeps the caller's list itself, so the empty list from the field initializer is
        // discarded.
        mBookList = data;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks for positions 0 to getCount() - 1.
        return BookCoverFragment.newInstance(mBookList.get(position).getVol());
    }

    @Override
    public int getCount() {
        return mBookList.size();
    }
}
