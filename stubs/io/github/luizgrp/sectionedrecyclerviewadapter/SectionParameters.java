// Stand-in for luizgrp SectionedRecyclerViewAdapter (not served here): the layouts of a section.
package io.github.luizgrp.sectionedrecyclerviewadapter;

public class SectionParameters {
    final int headerResourceId;
    final int itemResourceId;

    private SectionParameters(Builder builder) {
        headerResourceId = builder.headerResourceId;
        itemResourceId = builder.itemResourceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * This builder takes only header and item layouts; the library's builder also takes footer,
     * loading, failed and empty layouts.
     */
    public static class Builder {
        private int headerResourceId;
        private int itemResourceId;

        public Builder headerResourceId(int headerResourceId) {
            this.headerResourceId = headerResourceId;
            return this;
        }

        public Builder itemResourceId(int itemResourceId) {
            this.itemResourceId = itemResourceId;
            return this;
        }

        public SectionParameters build() {
            return new SectionParameters(this);
        }
    }
}
