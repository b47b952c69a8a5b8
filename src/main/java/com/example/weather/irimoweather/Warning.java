/*
 * Holds one warning of the warnings feed as four strings: an id, a title, a date and a content
 * text.
 */
package com.example.weather.irimoweather;

/**
 * One warning of the warnings feed.
 */
public class Warning {

    private String id;
    private String title;
    private String date;
    private String content;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Kept as text, not parsed, and shown under the title in the warnings list.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
