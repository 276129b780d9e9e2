/*
 * Holds one recipe entry decoded by Gson, with every field kept as a string, including the id.
 * Gson fills the fields directly by reflection rather than through the setters, so the
 * @SerializedName keys must match the server's spelling exactly, and a missing key leaves its
 * field null.
 */
package com.sydanex.recipe.recipeking.Methods;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecipeListInfo {
    @SerializedName("CategoryName")
    @Expose
    private String CategoryName;

    @SerializedName("receipeId")
    @Expose
    private String receipeId;

    @SerializedName("receipeTitle")
    @Expose
    private String receipeTitle;

    @SerializedName("receipeDesc")
    @Expose
    private String receipeDesc;
    @SerializedName("receipeImage")
    @Expose
    private String receipeImage;
    @SerializedName("receipeVideo")
    @Expose
    private String receipeVideo;

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getReceipeId() {
        return receipeId;
    }

    public void setReceipeId(String receipeId) {
        this.receipeId = receipeId;
    }

    public String getReceipeTitle() {
        return receipeTitle;
    }

    public void setReceipeTitle(String receipeTitle) {
        this.receipeTitle = receipeTitle;
    }

    public String getReceipeDesc() {
        return receipeDesc;
    }

    public void setReceipeDesc(String receipeDesc) {
        this.receipeDesc = receipeDesc;
    }

    public String getReceipeImage() {
        return receipeImage;
    }

    public void setReceipeImage(String receipeImage) {
        this.receipeImage = receipeImage;
    }

    public String getReceipeVideo() {
        return receipeVideo;
    }

    public void setReceipeVideo(String receipeVideo) {
        this.receipeVideo = receipeVideo;
    }
}
