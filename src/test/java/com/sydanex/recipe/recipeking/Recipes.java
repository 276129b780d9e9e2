package com.sydanex.recipe.recipeking;

import com.google.gson.Gson;
import com.sydanex.recipe.recipeking.Methods.RecipeListInfo;

import java.util.Arrays;

/**
 * Recipes for the tests, each field derived from its title, and the site's JSON for them.
 */
public final class Recipes {

    private Recipes() {
    }

    public static RecipeListInfo recipe(String title, String category) {
        RecipeListInfo recipe = new RecipeListInfo();
        // The id equals the title. ReceipNotificationService's stored "ReceipId" therefore reads
        // as the title, for example "Samosa".
        recipe.setReceipeId(title);
        recipe.setReceipeTitle(title);
        recipe.setReceipeDesc("How to cook " + title);
        recipe.setReceipeImage(title + ".jpg");
        // Title Samosa gives Samosa.jpg and a video ending in Samosa.mp4. Image and video are thus
        // unique per title.
        recipe.setReceipeVideo("http://127.0.0.1/" + title + ".mp4");
        recipe.setCategoryName(category);
        return recipe;
    }

    // {"JSON": [recipes]}, as the site's scripts answer
    public static String json(RecipeListInfo... recipes) {
        // Gson writes the recipe fields under their Java names inside the "JSON" array.
        return "{\"JSON\":" + new Gson().toJson(Arrays.asList(recipes)) + "}";
    }
}
