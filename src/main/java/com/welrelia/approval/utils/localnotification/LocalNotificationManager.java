package com.welrelia.approval.utils.localnotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.welrelia.approval.R;
import com.welrelia.approval.detail.view.DetailActivity;
import com.welrelia.approval.utils.enums.BpmIntentTag;
import com.welrelia.approval.utils.firebase.FirebaseNotificationService;
import com.welrelia.approval.utils.observable.DownloadObservableManager;
import com.welrelia.approval.utils.storage.BpmSharedPreferences;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import sdk.fluig.com.apireturns.pojos.bpm.ProcessTaskVO;

/**
 * Receiver and builder of local notifications. The no-argument constructor exists for the system,
 * which creates the receiver itself; in that case context stays null, and only onReceive, which
 * uses its own parameter, may run.
 */
public class LocalNotificationManager extends BroadcastReceiver {

    private static final String CANCEL_ACTION = "CANCEL_ACTION";

    private Context context;

    public LocalNotificationManager() {}

    public LocalNotificationManager(Context context) {
        this.context = context;
    }


    /**
     * Does nothing when push notifications are disabled in preferences.
     */
    public void showNotification(String title, String message, ProcessTaskVO task) {

        if(BpmSharedPreferences.isPushNotificationEnabled(this.context)) {
            // Get an instance of the NotificationManager service
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

            Intent detailsActivity = new Intent(context, DetailActivity.class);
            // Usa o Gson para transformar o objeto em string
            detailsActivity.putExtra(BpmIntentTag.TASK.name(), new Gson().toJson(task));
            // The intent carries the task as JSON under BpmIntentTag.TASK, so DetailActivity can
            // open that task when the notification is tapped. FLAG_IMMUTABLE is required for
            // PendingIntents on recent Android versions. The notification's id is the request code,
            // so each notification keeps its own PendingIntent and task.
            int notificationId = (int) System.currentTimeMillis();
            PendingIntent detailsPendingIntent = PendingIntent.getActivity(context, notificationId, detailsActivity, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Notification notification;

            notification = new NotificationCompat.Builder(context, FirebaseNotificationService.getActiveNotificationChannel(context))
                    .setContentTitle(title)
                    .setContentText(message)
                    .setColor(context.getResources().getColor(R.color.colorPrimary))
                    .setSmallIcon(R.drawable.ic_notification)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentIntent(detailsPendingIntent)
                    .setAutoCancel(true).build();

            // Will display the notification in the notification bar
            notificationManager.notify(notificationId, notification);
        }
    }

    /**
     * Shows the progress of a document download as a notification that is updated by the download
     * observable. Does nothing when push notifications are disabled.
     */
    public void progressDownloadNotification(Integer processInstanceId, Integer documentId, String description){


        if (BpmSharedPreferences.isPushNotificationEnabled(this.context)) {

            final NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // One builder is shared by every progress callback, so the title set at 100 stays on
            // the final notification.
            final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, FirebaseNotificationService.getActiveNotificationChannel(context));

            mBuilder.setContentTitle(context.getResources().getString(R.string.downloading_file)).setColor(context.getResources().getColor(R.color.colorPrimary))
                    .setSmallIcon(R.drawable.ic_notification).setContentText(description).setOngoing(false);

            Consumer<Integer> consumer = new Consumer<Integer>() {
                @Override
                public void accept(Integer progress) throws Exception {

                    // Only refreshes the notification every 5 percent
                    if (progress%5 == 0) {
                        // The id is the hash of both numbers joined with a separator ("12_345"), so
                        // each document keeps updating its own notification, whatever the ids' size.
                        Integer id = (String.valueOf(processInstanceId) + "_" + String.valueOf(documentId)).hashCode();
                        mBuilder.setProgress(100, progress, false);

                        if(progress == 100){
                            mBuilder.setContentTitle(context.getResources().getString(R.string.downloaded_file)).setContentText(description);
                            // A zero maximum removes the progress bar from the finished
                            // notification.
                            mBuilder.setProgress(0,0,false);
                        }

                        mNotifyManager.notify(id, mBuilder.build());
                    }
                }
            };

            DownloadObservableManager.getInstance(context).subscribeToObservable(consumer, processInstanceId, documentId);
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(CANCEL_ACTION)) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(0);
        }
    }
}
