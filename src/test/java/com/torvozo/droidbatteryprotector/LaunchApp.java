/*
 * Starts the app under Robolectric the way the launcher would. It sends a sticky battery broadcast
 * built from system properties, finds the launcher activity through the package manager, and
 * creates each service that was started and gives it a start command. It then lets one simulated
 * second pass on the main looper. Finally it prints the visible text of the window tree and the
 * title and text of each active notification; it asserts nothing.
 */
package com.torvozo.droidbatteryprotector;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.john.waveview.WaveView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app the way Android would and prints what it shows. Run it alone with
 * {@code mvn -q test -Dtest=LaunchApp}; -Dlevel, -Dstatus and -Dplugged set the battery.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device's part: the sticky battery state every screen and receiver reads.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        // Integer.getInteger reads a JVM system property, so -Dlevel=15 gives level 15 and no
        // property gives 64. With the scale fixed at 100, the level is a percentage.
        battery.putExtra(BatteryManager.EXTRA_LEVEL, Integer.getInteger("level", 64));
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        battery.putExtra(BatteryManager.EXTRA_STATUS, Integer.getInteger("status", BatteryManager.BATTERY_STATUS_CHARGING));
        battery.putExtra(BatteryManager.EXTRA_PLUGGED, Integer.getInteger("plugged", BatteryManager.BATTERY_PLUGGED_AC));
        // Sticky, so a receiver registered later, for example during activity creation, still gets
        // this intent at once.
        app.sendStickyBroadcast(battery);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Uses the first match. With no launcher activity the list is empty and get(0) throws.
        ActivityInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo;
        launch.setClassName(info.packageName, info.name);
        // setup() runs create, start, resume and visible, so the layout exists and any services
        // the activity starts are recorded before the loop below.
        Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), launch).setup().get();

        Intent started;
        // Robolectric only records started services. The queue is read again on each round, so a
        // service started by one of these services is also created.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> service = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
            // Flags 0 and start id 1 are passed to the service's onStartCommand.
            Robolectric.buildService(service, started).create().startCommand(0, 1);
        }
        // Posted and delayed main-looper work due within one simulated second runs before anything
        // is printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification sbn : nm.getActiveNotifications()) {
            Notification n = sbn.getNotification();
            System.out.println("== notification " + sbn.getId() + ": " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    private static void print(View view) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with text is printed and not descended into. An empty TextView matches none
        // of the branches, since TextView is not a ViewGroup, so it prints nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof WaveView) {
            // The wave view's progress is printed as the battery level.
            System.out.println("[battery level " + ((WaveView) view).getProgress() + "%]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
