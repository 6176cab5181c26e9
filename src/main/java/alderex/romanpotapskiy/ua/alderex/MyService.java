/*
 * Schedules a reminder notification three days after the service was last started. onStartCommand
 * cancels any pending reminder and posts a fresh one on a Handler. When it runs, setNotification
 * builds and posts a notification that opens Activity_3 when tapped. onDestroy removes the pending
 * reminder, so it fires only while the service stays alive.
 */
package alderex.romanpotapskiy.ua.alderex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;

public class MyService extends Service {

    Handler handlerNotif;
    Runnable rNotif;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Removing the earlier runnable first makes each start restart the three-day countdown
        // instead of stacking reminders.
        if (handlerNotif != null)
            handlerNotif.removeCallbacks(rNotif);
        // new Handler() binds to the calling thread's Looper, which for onStartCommand is the main
        // thread.
        handlerNotif = new Handler();
        rNotif = new Runnable() {
            @Override
            public void run() {
                setNotification();
            }
        };
        // 259200000 ms = 3 × 24 × 60 × 60 × 1000.
        final long threeDaysMs = 259200000; // 3 дня
        handlerNotif.postDelayed(rNotif, threeDaysMs);

        return super.onStartCommand(intent, flags, startId);
    }

    public void setNotification(){
        Context context = getApplicationContext();
        Intent notificationIntent = new Intent(context, Activity_3.class);
        // Tapping the notification launches Activity_3; setAutoCancel below removes the
        // notification after the tap.
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                0, notificationIntent,
                0);

        Resources res = context.getResources();
        Notification.Builder builder = new Notification.Builder(context);

        builder.setContentIntent(contentIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                // большая картинка
                .setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher))
                .setTicker("Вы давно не заходили. Узнайте, как изменилось состояние Вашего здоровья!")
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle("Alderex")
                .setContentText("Вы давно не заходили. Узнайте, как изменилось состояние Вашего здоровья!");

        Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle(builder);
        bigTextStyle.bigText("Вы давно не заходили. Узнайте, как изменилось состояние Вашего здоровья!");
        Notification notification = bigTextStyle.build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        // A fixed id makes a later reminder replace the earlier one instead of adding a second.
        notificationManager.notify(101, notification);
    }

    @Override
    public void onDestroy() {
        handlerNotif.removeCallbacks(rNotif);
        super.onDestroy();
    }
}
