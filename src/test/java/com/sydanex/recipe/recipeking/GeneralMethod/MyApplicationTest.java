/*
 * Tests MyApplication's start and its notification poll under Robolectric. Robolectric runs the
 * application's onCreate before each test, and the tests expect that launch to have started
 * RecipeListServies when the network is up. setNotification starts ReceipNotificationService at
 * most once a minute and keeps the time of the last start in the default preferences under
 * LAST_POLL. startedServices reads and clears the shadow's record of started services, so each
 * assertion sees only what was started since the previous call.
 */
package com.sydanex.recipe.recipeking.GeneralMethod;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.sydanex.recipe.recipeking.ServicePack.ReceipNotificationService;
import com.sydanex.recipe.recipeking.ServicePack.RecipeListServies;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    private static final String LAST_POLL = "BookMyDriverNotificationFlag";
    private MyApplication mApp;
    private SharedPreferences mSettings;

    @Before
    public void getApp() {
        mApp = (MyApplication) RuntimeEnvironment.getApplication();
        mSettings = PreferenceManager.getDefaultSharedPreferences(mApp);
        // Removing the stored time before each test means the first setNotification always finds
        // no earlier poll. commit writes synchronously, so the removal has taken effect before the
        // test runs.
        mSettings.edit().remove(LAST_POLL).commit();
    }

    private void setActiveNetwork(NetworkInfo network) {
        shadowOf((ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    // the services started since the last call
    private List<String> startedServices() {
        List<String> started = new ArrayList<>();
        for (Intent intent : shadowOf(mApp).getAllStartedServices()) {
            // Only the class name of each started intent is kept, so the assertions compare plain
            // lists of names.
            started.add(intent.getComponent().getClassName());
        }
        shadowOf(mApp).clearStartedServices();
        return started;
    }

    @Test
    public void launchStartsTheSyncOnlyWhenOnline() {
        // The launch has already happened on Robolectric's default network, which the next test
        // shows counts as connected. With no active network, running onCreate again starts
        // nothing.
        assertTrue(startedServices().contains(RecipeListServies.class.getName()));

        setActiveNetwork(null);
        mApp.onCreate();
        assertEquals(Collections.emptyList(), startedServices());
    }

    @Test
    public void isConnectedFollowsTheActiveNetwork() {
        assertTrue(GeneralClass.isConnected(mApp));
        // A network that exists but is DISCONNECTED counts as offline, just as having no active
        // network does.
        setActiveNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(GeneralClass.isConnected(mApp));
        setActiveNetwork(null);
        assertFalse(GeneralClass.isConnected(mApp));
    }

    @Test
    public void notificationPollStartsAtMostOnceAMinute() {
        // This call drains the services started at launch, so the next list holds only what
        // setNotification started.
        startedServices();
        mApp.setNotification();
        assertEquals(Arrays.asList(ReceipNotificationService.class.getName()), startedServices());
        assertFalse(mSettings.getString(LAST_POLL, "").isEmpty());

        // A second call within the same minute finds the stored time too recent and starts
        // nothing.
        mApp.setNotification();
        assertEquals(Collections.emptyList(), startedServices());

        // The stored time is backdated by two minutes in the same "yyyy-MM-dd hh:mm a" pattern
        // that GeneralClass writes, so setNotification can parse it and the minute gate lets the
        // poll start again.
        String twoMinutesAgo = new SimpleDateFormat("yyyy-MM-dd hh:mm a")
                .format(new Date(System.currentTimeMillis() - 2 * 60 * 1000));
        mSettings.edit().putString(LAST_POLL, twoMinutesAgo).commit();
        mApp.setNotification();
        assertEquals(Arrays.asList(ReceipNotificationService.class.getName()), startedServices());
    }

    @Test
    public void notificationPollWaitsOfflineAndStoresNoTime() {
        startedServices();
        setActiveNetwork(null);
        // Offline, setNotification neither starts the poll nor records a time, so the key stays
        // absent and reads as the empty default.
        mApp.setNotification();
        assertEquals(Collections.emptyList(), startedServices());
        assertEquals("", mSettings.getString(LAST_POLL, ""));
    }
}
