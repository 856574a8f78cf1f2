package com.pelravan.user.view;

/**
 * One saved search term, as kept by SearchHistoryDao. The id is given by the database when the
 * term is saved.
 */
public class SearchHistory {
    private int id;
    private String content;

    public SearchHistory() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
