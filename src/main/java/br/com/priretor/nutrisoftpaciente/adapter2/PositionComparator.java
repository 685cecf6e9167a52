/*
 * Orders section items by ascending position, so an item at position 3 sorts before one at 7.
 */
package br.com.priretor.nutrisoftpaciente.adapter2;

import java.util.Comparator;

class PositionComparator implements Comparator<SectionedListAdapter.Item> {

    final SectionedListAdapter owner;

    PositionComparator(SectionedListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public int compare(SectionedListAdapter.Item lhs, SectionedListAdapter.Item rhs) {
        // Explicit comparisons rather than subtraction keep extreme positions from overflowing.
        return lhs.position == rhs.position ? 0 : (lhs.position < rhs.position ? -1 : 1);
    }
}
