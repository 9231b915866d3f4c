/*
 * Stand-in for playerbase's DataSource (not served here): what to play, a URL and a title.
 */
package com.kk.taurus.playerbase.entity;

public class DataSource {

    private String data;
    private String title;

    public DataSource(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
