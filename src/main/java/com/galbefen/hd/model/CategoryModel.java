package com.galbefen.hd.model;

/**
 * A genre. Only the title and id are set; the banner stays null.
 */
public class CategoryModel {
    private String id, title, banner;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBanner() {
        return banner;
    }
}
