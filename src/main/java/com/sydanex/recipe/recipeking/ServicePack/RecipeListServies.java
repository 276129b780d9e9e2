/*
 * Downloads the full recipe list for each start request, replaces the local recipe table with it,
 * and then stops itself. MyApplication starts it at launch and ReceipNotificationService starts it
 * when the latest recipe id changes. onStartCommand enqueues the request, and the callback writes
 * the table and calls stopSelf whether or not the call succeeded.
 */
package com.sydanex.recipe.recipeking.ServicePack;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.sydanex.recipe.recipeking.DB.TableRecipeList;
import com.sydanex.recipe.recipeking.GeneralMethod.APISrviceInterface;
import com.sydanex.recipe.recipeking.GeneralMethod.GeneralClass;
import com.sydanex.recipe.recipeking.GeneralMethod.MyApplication;
import com.sydanex.recipe.recipeking.JsonMethods.RecipeJson;
import com.sydanex.recipe.recipeking.Methods.RecipeListInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RecipeListServies extends Service {
    private List<RecipeListInfo> mRecipeList;
    private TableRecipeList mTableRecipe;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        syncRecipeList();
        return START_STICKY;
    }

    private void syncRecipeList() {

        // Offline, no request is made and stopSelf is not reached, so the service stays started
        // until a later start request gets a callback.
        if (GeneralClass.isConnected(getApplicationContext())) {
            try {
                Retrofit retrofit = MyApplication.getRetrofit();
                APISrviceInterface apiSrviceInterface = retrofit.create(APISrviceInterface.class);
                Call<RecipeJson> recipeListCall = apiSrviceInterface.getAllRecipeList();
                // enqueue runs the call off the main thread, and Retrofit on Android delivers this
                // callback on the main thread, so the table write runs there.
                recipeListCall.enqueue(new Callback<RecipeJson>() {
                    @Override
                    public void onResponse(Call<RecipeJson> call,
                                           Response<RecipeJson> response) {
                        try {
                            // A null body throws here before the table is touched, and a body
                            // without a list leaves it as it is, so a failed response keeps the
                            // old data.
                            mRecipeList = response.body().getResultList();
                            if (mRecipeList != null) {
                                mTableRecipe = new TableRecipeList(getApplicationContext());
                                // The table is cleared before inserting, so it mirrors the latest
                                // response exactly; an empty list leaves it empty.
                                mTableRecipe.deleteAll();
                                mTableRecipe.insertRequestDetails(mRecipeList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // stopSelf with no start id stops the service even if another start
                        // request arrived while this call was in flight.
                        stopSelf();
                    }
                    @Override
                    public void onFailure(Call<RecipeJson> call, Throwable t) {
                        stopSelf();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }
}
