package com.welrelia.approval.utils.firebase

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.welrelia.approval.R
import com.welrelia.approval.load.view.LoadActivity
import com.welrelia.approval.utils.enums.BpmIntentTag
import com.welrelia.approval.utils.storage.BpmSharedPreferences
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlin.random.Random

/**
 * Escutador de eventos ao receber notificações PUSH.
 */
class FirebaseNotificationService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        notify(applicationContext, remoteMessage)
    }

    /**
     * Avisa o APP, via broadcast local, que o token Firebase foi renovado.
     */
    override fun onNewToken(token: String) {
        val broadcastIntent = Intent(ACTION_UPDATE_FIREBASE_TOKEN)
        // Limiting the broadcast to this package keeps it inside the app.
        broadcastIntent.setPackage(packageName)
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent)
    }

    /**
     * Método resposável por preparar a notificação e emití-la!
     */
    private fun notify(context: Context, remoteMessage: RemoteMessage) {
        // The user's push setting is checked first, so a disabled app never builds or posts
        // anything.
        if (!BpmSharedPreferences.isPushNotificationEnabled(applicationContext)) {
            return
        }

        // Validações para emissão de notificação push.
        val notificationData = remoteMessage.notification
        // Messages with no notification body, such as data-only messages, are dropped and show
        // nothing.
        if (notificationData?.body == null) {
            return
        }

        // Definição dos parâmetros da notificação push.
        val dataPayload = remoteMessage.data
        // The "url" entry may be absent, and is then null: the notification is still shown, with no
        // task to open when it is tapped.
        val url = dataPayload["url"]

        // Definição da entrada via Notificação.
        val intent = Intent(context, LoadActivity::class.java)
            .putExtra(BpmIntentTag.TASK_DETAIL_LINK.name, url)
            .setData(url?.let { Uri.parse(it) })

        // Criando o PendingIntent da Notificação com a TaskStack.
        val pendingIntent = if (url == null) null else TaskStackBuilder.create(context)
            .addNextIntentWithParentStack(intent)
            .getPendingIntent(
                0,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        // Preparação da notificação PUSH.
        val titleMessage = context.resources.getString(R.string.app_name_bpm)
        // The body is non-null here because the check above already returned on null.
        val bodyMessage = notificationData.body
        val appColor = ContextCompat.getColor(this, R.color.defaultGreen)

        val notificationBuilder =
            NotificationCompat.Builder(context, getActiveNotificationChannel(context))
        val notification =
            notificationBuilder
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(titleMessage)
                .setContentText(bodyMessage)
                .setStyle(NotificationCompat.BigTextStyle().bigText(bodyMessage))
                .setTicker(titleMessage)
                .setAutoCancel(true)
                .setColor(appColor)
                .setContentIntent(pendingIntent)
                .build()

        val channelNotification = applyNotificationChannel(notification)
        val notificationManager = this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // A random id keeps each push as its own notification, where a repeated id would replace
        // the one already shown.
        val id = Random.nextInt()
        notificationManager.notify(id, channelNotification)
    }

    /**
     * Método responsável por setar o Channel da Notificação caso seja necessário.
     */
    private fun applyNotificationChannel(notification: Notification): Notification {
        var notificationCopied = notification

        // Below Android 8 there are no channels, and the notification is posted as built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationCopied.channelId == null) {
                // On Android 8 and later a notification needs a channel, so one with no channel id
                // is rebuilt from its own contents and given the channel created here.
                notificationCopied = Notification.Builder.recoverBuilder(this, notification)
                    .setChannelId(getActiveNotificationChannel(this))
                    .build()
            }
        }

        return notificationCopied
    }

    companion object {
        private const val GROUP_KEY_WELRELIA = "group_key_firebase_welrelia"
        const val ACTION_UPDATE_FIREBASE_TOKEN = "ACTION_UPDATE_FIREBASE_TOKEN"
        private const val TAG = "FirebaseNotificationService"

        /**
         * Método auxiliar para criação do canal de Notificação; LocalNotificationManager usa o mesmo.
         * Below Android 8 there are no channels, and only the id is returned.
         */
        @JvmStatic
        fun getActiveNotificationChannel(context: Context): String {
            val channelID = context.getString(R.string.notification_channel_default_id)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return channelID
            }
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val channelName = context.getString(R.string.notification_channel_default_name)
            val channelDescription = context.getString(R.string.notification_channel_default_description)

            val notificationChannel = NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            notificationChannel.description = channelDescription

            // Creating a channel whose id already exists leaves it in place, so running this on every
            // notification is harmless.
            notificationManager.createNotificationChannel(notificationChannel)

            return channelID
        }
    }
}
