/*
 * Starts a one-time recipe list sync and a 10-second timer when the process starts. The timer
 * thread posts each tick to a main-thread handler, which calls setNotification. setNotification
 * starts ReceipNotificationService only when a stored last-start time is at least a minute old (or
 * absent) and the device is online. getRetrofit is the shared factory both services use to reach
 * the recipe site.
 */
package com.sydanex.recipe.recipeking.GeneralMethod;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.sydanex.recipe.recipeking.ServicePack.ReceipNotificationService;
import com.sydanex.recipe.recipeking.ServicePack.RecipeListServies;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyApplication extends Application {
    final Handler handler = new Handler();
    Timer timer;
    TimerTask timerTask;
    private String strLastNotification, strCurrent;
    private Intent ReceipNotificationIntent;
    private Intent ReciplistIntent;

    @Override
    public void onCreate() {
        super.onCreate();
        CallWebservice();
        startTimer();
    }

    /**
     * method to start timer
     */
    public void startTimer() {
        timer = new Timer();
        initializeTimerTask();
        // First tick after 10 seconds, then every 10 seconds; the timer is not cancelled in this
        // class, so it runs for the life of the process.
        timer.schedule(timerTask, 10000, 10000);
    }

    /**
     * method to initialize timer
     */
    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            public void run() {
                // Posts to the handler so setNotification runs on the thread that created MyApplication,
                // the main thread.
                handler.post(new Runnable() {
                    public void run() {
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd:MMMM:yyyy HH:mm:ss a");
                        simpleDateFormat.format(calendar.getTime());
                        setNotification();
                    }
                });
            }
        };
    }

    public void setNotification() {
        SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
        strLastNotification = setting.getString("BookMyDriverNotificationFlag", "");
        strCurrent = GeneralClass.getCurrentDateTimeNotification(getApplicationContext());
        int mins = 0;
        // With no stored time, mins stays 0 and the empty check below lets the first start
        // through; if either string fails to parse, mins also stays 0 and this tick starts
        // nothing.
        if (!strLastNotification.equals("")) {
            try {
                Date dateCurrent = ft.parse(strCurrent);

                Date dateLast = ft.parse(strLastNotification);

                // Whole minutes, truncated: stored 10:05 AM and current 10:07 AM give 2, so the
                // service starts; a current time earlier than the stored one gives a negative
                // value and nothing starts.
                mins = (int) ((dateCurrent.getTime() - dateLast.getTime()) / (60 * 1000));

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if ((mins >= 1) || (strLastNotification.equals(""))) {
            if (GeneralClass.isConnected(getApplicationContext())) {
                // The time is saved only when online, so an offline tick leaves the gate open for
                // the next tick.
                SharedPreferences.Editor editor = setting.edit();
                editor.putString("BookMyDriverNotificationFlag", strCurrent);
                editor.commit();
                ReceipNotificationIntent = new Intent(getApplicationContext(), ReceipNotificationService.class);
                getApplicationContext().startService(ReceipNotificationIntent);
            }
        }
    }

    /**
     * Retrofit for the recipe site, on the base URL in the system property recipeking.baseUrl.
     */
    public static Retrofit getRetrofit() {
        // Builds a new Retrofit on every call; the Gson converter turns response bodies into
        // RecipeJson or LoginResponse.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("recipeking.baseUrl", "http://recipes.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private void CallWebservice() {
        // Runs once per process start; offline, no list sync happens here.
        if (GeneralClass.isConnected(getApplicationContext())) {
            ReciplistIntent = new Intent(getApplicationContext(), RecipeListServies.class);
            getApplicationContext().startService(ReciplistIntent);
        }
    }
}
