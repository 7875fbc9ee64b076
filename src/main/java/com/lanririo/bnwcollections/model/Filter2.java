package com.lanririo.bnwcollections.model;

/**
 * A selected filter: its group's id and its own id. Equal when both ids are equal, so a pair built
 * again for the same row finds the stored one in AppState.filters.
 */
public class Filter2 {
    private int id;
    private int filterId;

    public Filter2(int groupId, int filterId) {
        this.id = groupId;
        this.filterId = filterId;
    }

    public int getId() {
        return id;
    }

    public int getFilterId() {
        return filterId;
    }

    /**
     * The id sent in the shop's filter parameter, which takes filter ids, so this is the filter's
     * own id, not its group's.
     */
    public int getFilterGroupId() {
        return filterId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Filter2)) {
            return false;
        }
        Filter2 other = (Filter2) o;
        return id == other.id && filterId == other.filterId;
    }

    @Override
    public int hashCode() {
        return 31 * id + filterId;
    }
}
