/*
 * Declares the three GET endpoints as Retrofit calls, with paths resolved against the base URL
 * from MyApplication.getRetrofit; the two recipe calls decode into RecipeJson.
 */
package com.sydanex.recipe.recipeking.GeneralMethod;

import com.sydanex.recipe.recipeking.JsonMethods.LoginResponse;
import com.sydanex.recipe.recipeking.JsonMethods.RecipeJson;

import retrofit2.Call;
import retrofit2.http.GET;

public interface APISrviceInterface {
    @GET("show_all_receipe.php")
    Call<RecipeJson> getAllRecipeList();

    @GET("ReceipNotification.php")
    Call<RecipeJson> getLastNotification();

    @GET("CurrentVersion.php")
    Call<LoginResponse> CheckCurrentVersion();
}
