// Stand-in for luizgrp SectionedRecyclerViewAdapter (not served here): one section, a header row
// and getContentItemsTotal() item rows.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class StatelessSection {
    final SectionParameters parameters;

    public StatelessSection(SectionParameters parameters) {
        this.parameters = parameters;
    }

    /**
     * The item rows shown now; 0 leaves only the header.
     */
    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder getHeaderViewHolder(View view);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder);
}
