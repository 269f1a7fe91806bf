// Working replacement for SectionedRecyclerViewAdapter (io.github.luizgrp): a section whose header and item layouts are given; see README.
package io.github.luizgrp.sectionedrecyclerviewadapter;

public abstract class StatelessSection extends Section {

    public StatelessSection(int headerResourceId, int itemResourceId) {
        super(headerResourceId, itemResourceId);
    }

    public StatelessSection(int itemResourceId) {
        super(null, itemResourceId);
    }
}
