package com.sydanex.recipe.recipeking.JsonMethods;

/**
 * Gson model for CurrentVersion.php (APISrviceInterface.CheckCurrentVersion); no code reads a
 * member of it.
 */
public class LoginResponse {
}
