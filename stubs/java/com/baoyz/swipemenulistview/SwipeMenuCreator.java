// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview.SwipeMenuCreator): not served by any
// registry here. Fills the swipe menu of each row.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
