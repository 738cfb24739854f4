/*
 * Holds one movie as plain strings: id, title, description, image URLs, views, rating, quality and
 * player link. Parsers fill it from JSON posts and from the favourites table, and any field its
 * source lacks stays null.
 */
package com.galbefen.hd.model;

public class MoviesModel {
    /**
     * All values stay text, so "1M+" or "7.9" pass through unparsed. The favourites table has no
     * views column, so a movie read back from it has null views.
     */
    private String id, title, description, banner, poster, views, rate, quality, link;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
