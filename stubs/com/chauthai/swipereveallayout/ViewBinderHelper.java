// Stand-in for the SwipeRevealLayout library's ViewBinderHelper, which no registry here serves.
// It remembers, by item id, which rows are open, so a recycled SwipeRevealLayout shows the state of
// the item it is bound to; with open-only-one, opening a row closes the others.
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ViewBinderHelper {

    private final Set<String> openIds = new HashSet<>();
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private boolean openOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    /** Binds the row to the item id and opens or closes it to match that item. */
    public void bind(SwipeRevealLayout layout, String id) {
        // A recycled row no longer stands for the item it showed before.
        layouts.values().remove(layout);
        layouts.put(id, layout);
        layout.setOpen(openIds.contains(id), false);
        layout.toggleListener = open -> {
            if (!open) {
                openIds.remove(id);
                return;
            }
            if (openOnlyOne) {
                for (String other : openIds) {
                    SwipeRevealLayout otherLayout = layouts.get(other);
                    if (otherLayout != null) {
                        otherLayout.setOpen(false, true);
                    }
                }
                openIds.clear();
            }
            openIds.add(id);
        };
    }
}
