/*
 * Checks how the notification service responds to broadcast actions and button taps under
 * Robolectric. Each test starts a bound service, acts through send or tap, and inspects
 * notification 1001 through posted, shown and assertState. Both action helpers idle the main
 * looper afterwards so assertions see the result. shown inflates the currently posted RemoteViews
 * on every call instead of reusing a view.
 */
package com.jalmebex.power;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    private Application app;

    @Before
    public void bindService() {
        app = RuntimeEnvironment.getApplication();
        // Runs before each test, so every test starts from a newly created and bound service.
        Robolectric.buildService(NotificationService.class).create().bind();
    }

    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        // Without idling, the broadcast would still be queued and the assertions would see the
        // previous notification.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification posted() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns null when nothing with id 1001 is posted, which the cancel tests rely on.
        return shadowOf(manager).getNotification(1001);
    }

    private View shown() {
        // Throws when nothing is posted, so call it only after a step that leaves the notification
        // up.
        return posted().contentView.apply(app, new FrameLayout(app));
    }

    /**
     * The view is inflated fresh from the posted notification, and the looper is idled so the
     * click's effect is applied before the next check.
     */
    private void tap(int button) {
        shown().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * agreeAndDiscard is one expected visibility for both buttons. For example, VISIBLE and GONE
     * means the question is shown and wake is hidden.
     */
    private void assertState(int text, int agreeAndDiscard, int wake) {
        View view = shown();
        assertEquals(app.getString(text), ((TextView) view.findViewById(R.id.content_view)).getText().toString());
        assertEquals(agreeAndDiscard, view.findViewById(R.id.btn_agree).getVisibility());
        assertEquals(agreeAndDiscard, view.findViewById(R.id.btn_discard).getVisibility());
        assertEquals(wake, view.findViewById(R.id.btn_wake).getVisibility());
    }

    @Test
    public void startPostsTheOngoingQuestion() {
        send("com.user.start.notification");
        Notification notification = posted();
        assertNotNull(notification);
        // The flags are masked to the two bits, so any other flags the service sets don't affect
        // the check.
        assertEquals(Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT,
                notification.flags & (Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT));
        assertEquals(app.getString(R.string.str_notify), notification.tickerText.toString());
        assertNotNull(notification.bigContentView);
        assertState(R.string.str_stop_gps, View.VISIBLE, View.GONE);
    }

    @Test
    public void powerSaverShowsWakeAlone() {
        send("com.user.power.saver.notification");
        assertState(R.string.str_start_gps, View.GONE, View.VISIBLE);
    }

    @Test
    public void stopNavigatingCancels() {
        // Stopping with nothing posted must leave no notification, and stopping after start must
        // cancel the posted one.
        send("com.user.stop.navigating.notification");
        assertNull(posted());
        send("com.user.start.notification");
        send("com.user.stop.navigating.notification");
        assertNull(posted());
    }

    @Test
    public void agreeStopsGpsAndWakeCancels() {
        send("com.user.start.notification");
        // Agreeing is expected to turn the same notification into the start-GPS text with only
        // wake visible.
        tap(R.id.btn_agree);
        assertState(R.string.str_start_gps, View.GONE, View.VISIBLE);
        tap(R.id.btn_wake);
        assertNull(posted());
    }

    @Test
    public void discardCancels() {
        send("com.user.start.notification");
        tap(R.id.btn_discard);
        assertNull(posted());
    }
}
