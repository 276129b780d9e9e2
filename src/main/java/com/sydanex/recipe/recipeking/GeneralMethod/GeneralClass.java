package com.sydanex.recipe.recipeking.GeneralMethod;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Network and time helpers shared by MyApplication and the services.
 */
public class GeneralClass {

    // true when the active network is connected
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, hence the null check
        // below.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The time now as "yyyy-MM-dd hh:mm a", the format that MyApplication.setNotification parses.
     */
    public static String getCurrentDateTimeNotification(Context context) {
        // "hh" is the 12-hour clock with the "a" marker, so 14:05 formats as "02:05 PM". Seconds
        // are dropped, so stored times have minute resolution.
        return new SimpleDateFormat("yyyy-MM-dd hh:mm a").format(new Date());
    }
}
