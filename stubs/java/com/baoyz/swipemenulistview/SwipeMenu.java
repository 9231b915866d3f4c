// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview.SwipeMenu): not served by any registry
// here. The buttons revealed behind a row when it is swiped left.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
