// Stand-in for luizgrp SectionedRecyclerViewAdapter (not served here): a RecyclerView adapter
// over sections, each a header row followed by its item rows.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    // a view type is sectionIndex * VIEW_TYPE_QTY + header or item, so each section inflates its
    // own layouts
    private static final int VIEW_TYPE_QTY = 2;

    private final List<StatelessSection> mSections = new ArrayList<>();

    public void addSection(StatelessSection section) {
        mSections.add(section);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (StatelessSection section : mSections) {
            count += 1 + section.getContentItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] place = locate(position);
        return place[0] * VIEW_TYPE_QTY + (place[1] < 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM);
    }

    /**
     * VIEW_TYPE_HEADER for a section's header row, another value for its items.
     */
    public int getSectionItemViewType(int position) {
        return getItemViewType(position) % VIEW_TYPE_QTY;
    }

    /**
     * The index among its section's items of the item at the adapter position.
     */
    public int getPositionInSection(int position) {
        return locate(position)[1];
    }

    /**
     * The section index of an adapter position, and the position among that section's items (-1
     * for its header).
     */
    private int[] locate(int position) {
        int start = 0;
        for (int i = 0; i < mSections.size(); i++) {
            int size = 1 + mSections.get(i).getContentItemsTotal();
            if (position < start + size) {
                return new int[]{i, position - start - 1};
            }
            start += size;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StatelessSection section = mSections.get(viewType / VIEW_TYPE_QTY);
        boolean header = viewType % VIEW_TYPE_QTY == VIEW_TYPE_HEADER;
        View view = LayoutInflater.from(parent.getContext()).inflate(
                header ? section.parameters.headerResourceId : section.parameters.itemResourceId, parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] place = locate(position);
        StatelessSection section = mSections.get(place[0]);
        if (place[1] < 0) {
            section.onBindHeaderViewHolder(holder);
        } else {
            section.onBindItemViewHolder(holder, place[1]);
        }
    }
}
