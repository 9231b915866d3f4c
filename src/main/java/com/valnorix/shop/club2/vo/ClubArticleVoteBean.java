/*
 * Holds one vote option for display: its name, a totalVote and a voteNum count, and whether it is
 * selected. No share or percentage is computed here, so a caller dividing voteNum by totalVote
 * must handle a totalVote of 0.
 */
package com.valnorix.shop.club2.vo;

import java.io.Serializable;

public class ClubArticleVoteBean implements Serializable {

    private String voteName;
    private int totalVote;
    private int voteNum;
    private boolean isSelected;

    public String getVoteName() {
        return voteName;
    }

    public void setVoteName(String voteName) {
        this.voteName = voteName;
    }

    public int getTotalVote() {
        return totalVote;
    }

    public void setTotalVote(int totalVote) {
        this.totalVote = totalVote;
    }

    public int getVoteNum() {
        return voteNum;
    }

    public void setVoteNum(int voteNum) {
        this.voteNum = voteNum;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
