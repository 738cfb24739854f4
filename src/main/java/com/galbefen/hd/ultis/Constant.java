package com.galbefen.hd.ultis;

/**
 * Addresses of the movie site's WordPress JSON API. Each one may be followed by "&count=…&page=…";
 * getCat takes the category slug and getSearch the query before that.
 */
public class Constant {
    public static final String HOST = "https://api.example/";
    public static final String getRecent = HOST + "api/get_recent_posts/?";
    public static final String getCat = HOST + "api/get_category_posts/?slug=";
    public static final String getSearch = HOST + "api/get_search_results/?search=";
    public static final String getShow = HOST + "api/show/?";
    public static final String getConfig = HOST + "api/config/?";
}
