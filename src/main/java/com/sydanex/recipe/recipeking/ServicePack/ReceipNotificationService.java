/*
 * Polls the latest-recipe endpoint and posts a system notification when the returned recipe id
 * differs from the one stored in shared preferences. A static timer fires every 10 seconds and
 * sends a message to a main-thread handler, and onStartCommand polls once directly; both paths
 * call SendNotification, which enqueues an asynchronous request. Its callback takes the first
 * entry with a non-empty id, loads the stored id into mLastReceipId, and calls createNotification,
 * which saves the new id and builds the notification. A changed id also starts RecipeListServies
 * so the local recipe table is refreshed.
 */
package com.sydanex.recipe.recipeking.ServicePack;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.sydanex.recipe.recipeking.GeneralMethod.APISrviceInterface;
import com.sydanex.recipe.recipeking.GeneralMethod.GeneralClass;
import com.sydanex.recipe.recipeking.GeneralMethod.MyApplication;
import com.sydanex.recipe.recipeking.HomeActivity;
import com.sydanex.recipe.recipeking.JsonMethods.RecipeJson;
import com.sydanex.recipe.recipeking.Methods.RecipeListInfo;
import com.sydanex.recipe.recipeking.R;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ReceipNotificationService extends Service {
    /**
     * Static, so one timer is shared by every instance of this service and outlives it; each
     * onCreate schedules one more 10-second task on it.
     */
    private static Timer timer = new Timer();
    private List<RecipeListInfo> mNotificationList;
    private SharedPreferences setting;
    private String mLastReceipId, mReceipId, mReceipCategoryName, mReceipName;
    private int numMessages = 0;
    private boolean isTimerRunning = false;
    /**
     * Built on the main thread while the service is constructed, so timer ticks reach
     * SendNotification on the main looper instead of the timer thread.
     */
    private final Handler notificationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            SendNotification();
        }
    };
    private Intent ReciplistIntent;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        startService();
    }

    private void startService() {
        // No initial delay: the first poll runs at once, then every 10 seconds at a fixed rate.
        timer.scheduleAtFixedRate(new mainTask(), 0, 10000);
    }

    public void background() {
        stopForeground(true);
    }

    public boolean isTimerRunning() {
        return isTimerRunning;
    }

    private class mainTask extends TimerTask {
        public void run() {
            notificationHandler.sendEmptyMessage(0);
        }
    }

    public int onStartCommand(Intent intent, int flags, int startId) {

        // Each start request, including those MyApplication sends after its one-minute gate, adds
        // a poll beside the timer; START_STICKY asks the system to recreate the service if it is
        // killed.
        SendNotification();
        return START_STICKY;
    }

    private void SendNotification() {

        // Offline, the poll is skipped and the next tick tries again.
        if (GeneralClass.isConnected(getApplicationContext())) {
            try {
                Retrofit retrofit = MyApplication.getRetrofit();
                APISrviceInterface apiSrviceInterface = retrofit.create(APISrviceInterface.class);
                Call<RecipeJson> lastNotificationCall = apiSrviceInterface.getLastNotification();
                lastNotificationCall.enqueue(new Callback<RecipeJson>() {
                    public String mUserLoginId, mUserNumber;

                    @Override
                    public void onResponse(Call<RecipeJson> call,
                                           Response<RecipeJson> response) {
                        try {
                            // A null body or null list throws here and is caught below, so that
                            // poll neither stores nor announces anything.
                            mNotificationList = response.body().getResultList();
                            if (mNotificationList.size() != 0) {
                                for (int i = 0; i < mNotificationList.size(); i++) {
                                    mReceipId = mNotificationList.get(i).getReceipeId();
                                    mReceipName = mNotificationList.get(i).getReceipeTitle();
                                    mReceipCategoryName = mNotificationList.get(i).getCategoryName();
                                    // Entries with an empty id are skipped; a null id throws and
                                    // ends the loop. The first entry with an id is the latest, and
                                    // the loop ends after it, so the stored id is not flipped.
                                    if (!mReceipId.equals("")) {
                                        setting = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                        mLastReceipId = setting.getString("ReceipId", "");
                                        // Nothing stored yet: createNotification only saves this
                                        // id, because mLastReceipId is empty.
                                        if (mLastReceipId.equals("")) {
                                            createNotification("New Recipe" , mReceipId);
                                        } else {
                                            // Same id as stored: no notification and no resync.
                                            // Example: stored "12", response "15" gives a
                                            // notification reading title - category plus a list
                                            // sync, and a later response of "15" does nothing.
                                            if (!mLastReceipId.equals(mReceipId)) {
                                                createNotification( mReceipName +" - "+mReceipCategoryName, mReceipId);
                                                ReciplistIntent = new Intent(getApplicationContext(), RecipeListServies.class);
                                                getApplicationContext().startService(ReciplistIntent);
                                            }
                                        }
                                        break;
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed request is dropped; the next timer tick retries.
                    @Override
                    public void onFailure(Call<RecipeJson> call, Throwable t) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Saves strId as the stored id first, then builds a notification only if mLastReceipId is
     * non-empty. That field is read here rather than passed in, so a caller must set it just
     * before calling.
     */
    public void createNotification(String strNotifiMsg, String strId) {
        try {
            setting = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = setting.edit();
            editor.putString("ReceipId", strId);
            editor.commit();
            try {
                // The first recipe id seen is only stored, not announced
                if (!mLastReceipId.equals("")) {
                    NotificationManager mNotificationManager;
                    // setNumber shows a running count that grows with each notification posted by
                    // this service instance.
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.round_icon)
                            .setContentTitle("Recipe King")
                            .setAutoCancel(true)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(strNotifiMsg))
                            .setContentIntent(getPendingIntent(getApplicationContext(), 0))
                            .setDefaults(Notification.DEFAULT_SOUND)
                            .setContentText(strNotifiMsg)
                            .setNumber(++numMessages);
                    mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // A random id makes each notification a separate entry rather than replacing
                    // the previous one, unless two draws collide.
                    mNotificationManager.notify(randomInteger(0, 999999), mBuilder.build());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens HomeActivity with extra GCM=1; CLEAR_TOP with SINGLE_TOP hands the intent to an
     * existing HomeActivity instead of stacking a new one, and FLAG_UPDATE_CURRENT refreshes the
     * extras of a PendingIntent already held for the same request code.
     */
    PendingIntent getPendingIntent(Context context, int id) {
        Intent notificationIntent = new Intent(context, HomeActivity.class).putExtra("GCM", "1");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(context, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Inclusive on both ends: for 0 and 999999, nextInt(1000000) yields 0 to 999999, then min is
     * added back.
     */
    public int randomInteger(int min, int max) {

        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }
}
