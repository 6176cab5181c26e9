/*
 * Checks the reminder that MyService posts under notification id 101, as started by the intent
 * Activity_3 sends. The main looper's clock is moved forward in steps to show the exact moment the
 * notification appears. It also checks that destroying the service cancels it, and that a second
 * start moves it later.
 */
package alderex.romanpotapskiy.ua.alderex;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @Test
    public void postsTheReminderThreeDaysAfterHomeStartsIt() {
        ServiceController<MyService> service = startedByHome();
        // One minute short of three days, nothing is posted yet. The next minute posts it, so the
        // delay is exactly three days.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(3).minusMinutes(1));
        assertNull(notification());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // Tapping the notification must open the home screen.
        Intent tap = shadowOf(notification().contentIntent).getSavedIntent();
        assertEquals(Activity_3.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void stoppingTheServiceCancelsThePendingReminder() {
        // Destroyed long before the reminder is due. Four days later it still has not been posted.
        startedByHome().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(4));
        assertNull(notification());
    }

    @Test
    public void aSecondStartPostponesTheReminder() {
        ServiceController<MyService> service = startedByHome();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(1));
        // A second start at day one. Three days less a minute after it, past the first start's due
        // time, nothing is posted. So the earlier reminder was replaced, not kept.
        service.startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(3).minusMinutes(1));
        assertNull(notification());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(Activity_3.class.getName(), shadowOf(notification().contentIntent).getSavedIntent().getComponent().getClassName());
    }

    private ServiceController<MyService> startedByHome() {
        Activity_3 home = Robolectric.buildActivity(Activity_3.class).setup().get();
        // The service is started with the intent home actually sent, so it gets the same extras.
        Intent intent = shadowOf(home).getNextStartedService();
        return Robolectric.buildService(MyService.class, intent).create().startCommand(0, 1);
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(101);
    }
}
