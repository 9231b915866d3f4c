/*
 * Holds order counts by status: not paid, not delivered, finished, not commented and all, each an
 * int that reads 0 until set.
 */
package com.valnorix.shop.user.vo;

public class MyOrderItemNum {
    private int NotPaidCount;
    private int NotDeliverCount;
    private int FinishedCount;
    private int NotCommentCount;
    /**
     * Set on its own rather than summed from the other four, so nothing here makes it equal their
     * total; callers that show it should read it directly.
     */
    private int AllCount;

    public int getNotPaidCount() {
        return NotPaidCount;
    }

    public void setNotPaidCount(int notPaidCount) {
        NotPaidCount = notPaidCount;
    }

    public int getNotDeliverCount() {
        return NotDeliverCount;
    }

    public void setNotDeliverCount(int notDeliverCount) {
        NotDeliverCount = notDeliverCount;
    }

    public int getFinishedCount() {
        return FinishedCount;
    }

    public void setFinishedCount(int finishedCount) {
        FinishedCount = finishedCount;
    }

    public int getNotCommentCount() {
        return NotCommentCount;
    }

    public void setNotCommentCount(int notCommentCount) {
        NotCommentCount = notCommentCount;
    }

    public int getAllCount() {
        return AllCount;
    }

    public void setAllCount(int allCount) {
        AllCount = allCount;
    }
}
