/*
 * Gson target for both recipe endpoints: the array under the top-level key JSON becomes
 * resultList, which stays null when that key is missing, so callers check it.
 */
package com.sydanex.recipe.recipeking.JsonMethods;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydanex.recipe.recipeking.Methods.RecipeListInfo;

import java.util.List;

public class RecipeJson {
    @SerializedName("JSON")
    @Expose
    private List<RecipeListInfo> resultList = null;

    public List<RecipeListInfo> getResultList() {
        return resultList;
    }

    public void setResultList(List<RecipeListInfo> resultList) {
        this.resultList = resultList;
    }
}
