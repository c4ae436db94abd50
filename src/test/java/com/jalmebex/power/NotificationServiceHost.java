/*
 * Drives the service step by step from the command line under Robolectric. The service is bound
 * once, then each step from the steps property either taps a view or sends a broadcast, and a
 * summary is printed. Every summary rereads notification 1001 from the shadow NotificationManager,
 * so it shows what is posted after that step.
 */
package com.jalmebex.power;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Start of the app under Robolectric: binds NotificationService as the other app would, then takes
 * the steps of -Dsteps (broadcast actions, or btn_agree, btn_discard, btn_wake to tap a button of
 * the posted notification) and prints the notification after each.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceHost {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service is bound before any step and is never unbound or destroyed here, so the same
        // instance handles every step.
        Robolectric.buildService(NotificationService.class).create().bind();
        // With the property unset, the loop sees only empty entries, which the check below skips.
        for (String step : System.getProperty("steps", "").split(",")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            String line = step + ": ";
            // A step counts as a button only when it names an id resource in the app package. For
            // other text getIdentifier returns 0, so btn_wake taps a button while any other step
            // is sent as a broadcast action.
            int button = app.getResources().getIdentifier(step, "id", app.getPackageName());
            if (button != 0) {
                Notification posted = shadowOf(manager).getNotification(1001);
                // The posted RemoteViews are inflated into a throwaway FrameLayout to get real
                // views that can be clicked. When nothing is posted, this yields null instead of
                // throwing.
                View tapped = posted == null ? null
                        : posted.contentView.apply(app, new FrameLayout(app)).findViewById(button);
                // An absent or hidden button is reported, and the step ends there, without idling
                // the looper or printing a summary.
                if (tapped == null || tapped.getVisibility() != View.VISIBLE) {
                    System.out.println(line + "no such button shows");
                    continue;
                }
                tapped.performClick();
            } else {
                app.sendBroadcast(new Intent(step));
            }
            // Idling the main looper runs the queued broadcast or click, so the service's reaction
            // is applied before the notification is read again.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(line + describe(app, shadowOf(manager).getNotification(1001)));
        }
    }

    /**
     * Builds one line of ticker text, ongoing or not ongoing from FLAG_ONGOING_EVENT, and the
     * content_view text, then the labels of the visible buttons, e.g. "T | ongoing | C | [A] [D]".
     */
    private static String describe(Application app, Notification notification) {
        if (notification == null) {
            return "no notification";
        }
        View view = notification.contentView.apply(app, new FrameLayout(app));
        StringBuilder text = new StringBuilder(notification.tickerText + " | ")
                .append((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0 ? "ongoing" : "not ongoing")
                .append(" | ").append(((TextView) view.findViewById(R.id.content_view)).getText()).append(" |");
        for (int id : new int[] {R.id.btn_agree, R.id.btn_discard, R.id.btn_wake}) {
            // The inflated layout must contain all three ids, because a null from findViewById
            // would throw on getVisibility.
            Button button = view.findViewById(id);
            if (button.getVisibility() == View.VISIBLE) {
                text.append(" [").append(button.getText()).append("]");
            }
        }
        return text.toString();
    }
}
