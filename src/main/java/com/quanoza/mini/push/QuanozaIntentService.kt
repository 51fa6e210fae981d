/*
 * Handles push SDK callbacks. When a client id arrives, it binds the logged-in user's id. When a
 * transmitted message arrives, it decodes the payload as UTF-8 JSON into a Message and shows a
 * notification whose tap opens ActionRouterActivity with the message's Page. The other callbacks
 * are empty, and no state besides the Gson instance is kept between messages.
 */
package com.quanoza.mini.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.util.Log
import com.google.gson.Gson
import com.quanoza.mini.R
import com.quanoza.mini.jsbridge.bean.Page
import com.quanoza.mini.sp.LoginSaver
import com.quanoza.mini.ui.router.ActionRouterActivity
import com.quanoza.mini.util.third.PushUtils
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import java.io.Serializable
import kotlin.text.Charsets

class QuanozaIntentService : GTIntentService() {

  private val mGson = Gson()

  override fun onReceiveServicePid(context: Context, pid: Int) {

  }

  override fun onReceiveClientId(context: Context, clientid: String) {

    Log.e("GTIntentService", "onReceiveClientId -> clientid = " + clientid)
    val userId = LoginSaver.getUser()?.id
    // The account is bound only when a user with a non-empty id is stored. Otherwise nothing is
    // sent.
    if (!userId.isNullOrEmpty()) {
      PushUtils.bindUserAccount(context, userId)
    }
  }

  override fun onReceiveMessageData(context: Context, gtTransmitMessage: GTTransmitMessage?) {

    // A null message or payload ends handling silently.
    val data = gtTransmitMessage?.payload ?: return

    val msg = String(data, Charsets.UTF_8)
    Log.d("Push", "onReceiveMessage: $msg")

    // Malformed JSON is logged and dropped. Empty text parses to null and is dropped too.
    val message = try {
      mGson.fromJson(msg, Message::class.java)
    } catch (e: Exception) {
      e.printStackTrace()
      null
    }
    if (message != null) {
      notification(message)
    }
  }

  override fun onReceiveOnlineState(context: Context, online: Boolean) {

  }

  override fun onReceiveCommandResult(context: Context, gtCmdMessage: GTCmdMessage) {

  }

  override fun onNotificationMessageArrived(context: Context, gtNotificationMessage: GTNotificationMessage) {

  }

  override fun onNotificationMessageClicked(context: Context, gtNotificationMessage: GTNotificationMessage) {

  }

  private fun notification(message: Message) {

    val notificationManager =
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    // 适配 Android O 通知
    val mBuilder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val id = "quanoza"
      val name = "推送"
      val importance = NotificationManager.IMPORTANCE_HIGH
      val mChannel = NotificationChannel(id, name, importance)
      mChannel.enableLights(true)
      mChannel.enableVibration(true)
      mChannel.setShowBadge(true)
      notificationManager.createNotificationChannel(mChannel)
      NotificationCompat.Builder(this@QuanozaIntentService, id)
    } else {
      NotificationCompat.Builder(this@QuanozaIntentService, "")
    }

    val notifyIntent = buildGoToPageIntent(this, message)
    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, whose extras each new
    // message overwrites.
    val notifyPendingIntent = PendingIntent.getActivity(
        this, 0, notifyIntent,
        PendingIntent.FLAG_UPDATE_CURRENT
    )

    val largeIcon = BitmapFactory.decodeResource(resources, R.drawable.icon_logo)

    mBuilder.setLargeIcon(largeIcon)
        .setSmallIcon(R.drawable.icon_logo)
        .setContentTitle(message.alert?.title)
        .setContentText(message.alert?.body)
        .setStyle(NotificationCompat.BigTextStyle())
        .setAutoCancel(true)
        .setContentIntent(notifyPendingIntent)

    // A fixed id means each notification replaces the one shown before rather than stacking.
    notificationManager.notify(530, mBuilder.build())
  }

  private fun buildGoToPageIntent(context: Context, message: Message): Intent {

    return ActionRouterActivity.buildIntent(context, message.page)
  }

  /**
   * Gson fills these fields from the payload, and any absent object stays null.
   */
  private class Message : Serializable {

    var alert: Alert? = null
    var page: Page? = null

    class Alert : Serializable {
      var title: String = ""
      var body: String = ""
    }
  }
}
