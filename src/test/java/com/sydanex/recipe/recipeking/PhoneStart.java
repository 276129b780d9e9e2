package com.sydanex.recipe.recipeking;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test (the README runs it with -Dtest=PhoneStart): the phone's part under
 * Robolectric. The app runs from its manifest against the site that recipeking.baseUrl names;
 * each service that it asks for is started and the main looper is run so replies arrive.
 * HomeActivity opens and each page's title and card titles are printed; the app then runs for
 * -Dseconds (default 0), printing each notification that it posts, and HomeActivity opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneStart {
    /**
     * One controller per component, so later starts of the same service reach the existing
     * instance, as on a device.
     */
    private final Map<ComponentName, ServiceController<? extends Service>> mServices = new HashMap<>();
    private int mStartId;
    private int mNotificationsShown;

    @Test
    public void run() throws Exception {
        // Three seconds for the launch sync's replies to arrive before the pages are printed.
        runFor(3000);
        printPages();
        // Long.getLong reads the system property "seconds", set with -Dseconds.
        long seconds = Long.getLong("seconds", 0);
        if (seconds > 0) {
            runFor(seconds * 1000);
            printPages();
        }
    }

    @SuppressWarnings("unchecked")
    private void runFor(long millis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Intent intent;
            // Drains every start request queued since the last pass, including those made by
            // services themselves.
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                ServiceController<? extends Service> service = mServices.get(intent.getComponent());
                if (service == null) {
                    service = Robolectric.buildService((Class<? extends Service>) Class.forName(
                            intent.getComponent().getClassName()), intent).create();
                    mServices.put(intent.getComponent(), service);
                }
                // startId grows across all services and passes, so each start gets a distinct id.
                service.withIntent(intent).startCommand(0, ++mStartId);
            }
            shadowOf(Looper.getMainLooper()).idle();
            List<Notification> posted = shadowOf(notifications).getAllNotifications();
            // mNotificationsShown persists across runFor calls, so each notification is printed
            // once.
            for (; mNotificationsShown < posted.size(); mNotificationsShown++) {
                Notification notification = posted.get(mNotificationsShown);
                System.out.println("Notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + ": " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
            // Lets network threads make progress between passes.
            Thread.sleep(50);
        }
    }

    private void printPages() {
        // A fresh activity each time, so the pages read the table as it is now.
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            System.out.println("== " + pager.getAdapter().getPageTitle(i));
            for (String title : Phone.cardTitles(Phone.page(home, i))) {
                System.out.println("   " + title);
            }
        }
    }
}
