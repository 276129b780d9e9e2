/*
 * Runs RecipeListServies and ReceipNotificationService against a MockWebServer. Its dispatcher
 * answers each request path with the body that the test put in mSite, or 404 if there is none. The
 * recipeking.baseUrl system property points the app at the server for the test and is cleared
 * afterwards. Phone.idleUntil runs the main looper until the expected table, preference or
 * notification state appears. The tests check that a sync replaces the table with the site's list,
 * and that a poll announces and syncs only when the latest recipe's id differs from the one stored
 * under "ReceipId".
 */
package com.sydanex.recipe.recipeking.ServicePack;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sydanex.recipe.recipeking.DB.TableRecipeList;
import com.sydanex.recipe.recipeking.HomeActivity;
import com.sydanex.recipe.recipeking.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static com.sydanex.recipe.recipeking.Recipes.json;
import static com.sydanex.recipe.recipeking.Recipes.recipe;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The services against a mock recipe site that answers each script with what the test put for it.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipeSiteServicesTest {
    /**
     * This is a ConcurrentHashMap because the test thread writes it while MockWebServer's threads
     * read it in dispatch.
     */
    private final Map<String, String> mSite = new ConcurrentHashMap<>();
    private MockWebServer mServer;
    private Application mApp;

    @Before
    public void startSite() throws IOException {
        mServer = new MockWebServer();
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The key must equal the request path exactly, query included; any other path gets
                // a 404.
                String body = mSite.get(request.getPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        mServer.start();
        // mServer.url("/") ends in a slash, so the scripts are requested at paths such as
        // "/show_all_receipe.php", which are the keys used below.
        System.setProperty("recipeking.baseUrl", mServer.url("/").toString());
        mApp = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopSite() throws IOException {
        System.clearProperty("recipeking.baseUrl");
        mServer.shutdown();
    }

    /**
     * It counts without clearing the shadow's record, so the tests compare against a baseline
     * taken first; that baseline includes any sync the launch started.
     */
    private int syncsStarted() {
        int syncs = 0;
        for (Intent intent : shadowOf(mApp).getAllStartedServices()) {
            if (intent.getComponent().getClassName().equals(RecipeListServies.class.getName())) {
                syncs++;
            }
        }
        return syncs;
    }

    @Test
    public void syncReplacesTheTableWithTheSiteList() throws Exception {
        TableRecipeList table = new TableRecipeList(mApp);
        mSite.put("/show_all_receipe.php", json(recipe("Samosa", "Snack"), recipe("Poha", "Breakfast"),
                recipe("Pav Bhaji", "Snack")));
        // The one controller is kept, so the second startCommand reruns the same service instance.
        ServiceController<RecipeListServies> sync = Robolectric.buildService(RecipeListServies.class).create()
                .startCommand(0, 1);
        // Snack reaches 2 only once both Samosa and Pav Bhaji are stored.
        Phone.idleUntil(() -> table.getCategoryListRecipe("Snack").size() == 2);
        assertEquals("Poha", table.getCategoryListRecipe("Breakfast").get(0).getReceipeTitle());

        // The second list drops both Snack recipes. Snack must become empty and Breakfast keep a
        // single Poha, so the sync removes rows the site no longer lists rather than only adding.
        mSite.put("/show_all_receipe.php", json(recipe("Poha", "Breakfast")));
        sync.startCommand(0, 2);
        Phone.idleUntil(() -> table.getCategoryListRecipe("Snack").isEmpty());
        assertEquals(1, table.getCategoryListRecipe("Breakfast").size());
    }

    @Test
    public void pollAnnouncesOnlyARecipeIdOtherThanTheLastSeen() throws Exception {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mApp);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE));
        // This is the baseline number of syncs before any poll.
        int syncs = syncsStarted();
        mSite.put("/ReceipNotification.php", json(recipe("Samosa", "Snack")));
        ServiceController<ReceipNotificationService> poll = Robolectric.buildService(ReceipNotificationService.class)
                .create().startCommand(0, 1);
        // The first reply has no earlier id to differ from. The test waits until Samosa is stored
        // and the server has seen at least two requests, then expects no notification and no extra
        // sync.
        Phone.idleUntil(() -> settings.getString("ReceipId", "").equals("Samosa") && mServer.getRequestCount() >= 2);
        assertEquals(0, notifications.size());
        assertEquals(syncs, syncsStarted());

        // A different latest id must post exactly one notification, with the text "title -
        // category", and start one sync.
        mSite.put("/ReceipNotification.php", json(recipe("Butter Chicken", "Non Veg")));
        poll.startCommand(0, 2);
        Phone.idleUntil(() -> notifications.size() == 1 && syncsStarted() == syncs + 1);
        Notification posted = notifications.getAllNotifications().get(0);
        assertEquals("Butter Chicken - Non Veg", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A tap on the notification must open HomeActivity with the extra "GCM" = "1".
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("1", tap.getStringExtra("GCM"));

        // The latest recipe comes first; an older one after it is not announced again.
        mSite.put("/ReceipNotification.php", json(recipe("Butter Chicken", "Non Veg"), recipe("Samosa", "Snack")));
        // No state change is expected here, so the test cannot wait for one. It waits for the
        // request to arrive, sleeps 300 ms for the reply, then idles the looper once before
        // asserting that nothing new happened.
        int requests = mServer.getRequestCount();
        poll.startCommand(0, 3);
        Phone.idleUntil(() -> mServer.getRequestCount() > requests);
        Thread.sleep(300);
        Phone.idleUntil(() -> true);
        assertEquals(1, notifications.size());
        assertEquals(syncs + 1, syncsStarted());
    }
}
