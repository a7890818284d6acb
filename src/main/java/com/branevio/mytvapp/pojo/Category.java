package com.branevio.mytvapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a category entry. Every field is a String; a key missing from the JSON leaves its
 * field null.
 */
public class Category {

    /**
     * Gson writes a JSON number into a String field as its text, so "1" and 1 both give "1".
     */
    @SerializedName("category_id")
    @Expose
    private String categoryId;

    @SerializedName("category_name")
    @Expose
    private String categoryName;

    @SerializedName("category_thumb")
    @Expose
    private String categoryThumb;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryThumb() {
        return categoryThumb;
    }
}
