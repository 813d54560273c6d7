/*
 * Handles JPush broadcasts. A custom message is parsed from JSON into JPushInfo, and its numeric
 * type decides what happens next: whether a system notification is shown, whether the message is
 * stored through LUserUtil, which EventMain types are posted on the EventBus, or whether the
 * stored session is cleared and the login screen reopened. Notification-received and
 * notification-opened broadcasts are only logged. createNotify builds the notification for types 1
 * and 4 to 7, using one shared channel id and one fixed notification id.
 */
package com.qf.insect.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.qf.insect.R;
import com.qf.insect.activity.LoginActivity;
import com.qf.insect.activity.WebInfoActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.model.Config;
import com.qf.insect.model.EventMain;
import com.qf.insect.model.JPushInfo;
import com.qf.insect.utils.LUserUtil;

import de.greenrobot.event.EventBus;

//自定义极光推送
public class JPushMesCustomReceiver extends BroadcastReceiver {
    /**
     * Looked up on the first createNotify call and reused afterwards by this receiver instance.
     */
    private NotificationManager notificationManager;
    /**
     * Re-read from the app's manifest meta-data on every createNotify call; it decides which small
     * icon is used.
     */
    private String packageType;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only custom messages carry a payload that is acted on; the other two actions are logged
        // and otherwise ignored.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            System.out.println("接受到推送下来的自定义消息-------------------");
            String message = intent.getExtras().getString(JPushInterface.EXTRA_MESSAGE);
            System.out.println("message===" + message);
            // The EXTRA_MESSAGE JSON is mapped into JPushInfo, and its type picks a branch below;
            // any type other than 1 and 3 to 7 causes no action.
            JPushInfo jPushInfo = new Gson().fromJson(message, JPushInfo.class);

            if (jPushInfo.getType() == 2) {
                // type 2 is ignored
            } else if (jPushInfo.getType() == 1) {
                // The arrival time replaces any time from the payload before the notification and
                // the stored copy use it, so both show when the message arrived on the device.
                jPushInfo.setTime(System.currentTimeMillis());
                createNotify(context, jPushInfo);
                LUserUtil.getInstance().addPush(context, jPushInfo);

                EventMain eventMain = new EventMain();
                eventMain.setType("1");//信息消息
                EventBus.getDefault().post(eventMain);
            } else if (jPushInfo.getType() == 3) {

                // The alias is removed only when a user is stored. Its id is read before clearUser
                // erases the user, which is why this step comes first.
                if (LUserUtil.getInstance().getUser(context) != null)
                    JPushInterface.deleteAlias(context, LUserUtil.getInstance().getUser(context).getData().getUser().getId());

                LUserUtil.getInstance().clearUser(context);
                LUserUtil.getInstance().clearPush(context);

                // The app is exited and the static LoginActivity fields are set before the
                // activity starts, so the login screen is launched with the message text already
                // in place.
                MyApplication.getInstance().exit();
                LoginActivity.isShowTime = true;
                LoginActivity.showTimeMsg = jPushInfo.getMessage();

                Intent intent1 = new Intent(context, LoginActivity.class);
                // A receiver's context is not an Activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            } else if (jPushInfo.getType() == 4) {//审核反馈
                jPushInfo.setTime(System.currentTimeMillis());
                createNotify(context, jPushInfo);
                LUserUtil.getInstance().addPush(context, jPushInfo);

                // Two events go out in order: "3" first, then "1", the same message event that
                // types 1 and 5 post.
                EventMain eventMainAudit = new EventMain();
                eventMainAudit.setType("3");//审核反馈
                EventBus.getDefault().post(eventMainAudit);

                //更新通知
                EventMain eventMainMessage = new EventMain();
                eventMainMessage.setType("1");//信息消息
                EventBus.getDefault().post(eventMainMessage);

            } else if (jPushInfo.getType() == 5) {
                // Unlike types 1 and 4, the time is not reset here, so the notification shows the
                // time carried in the payload; createNotify also adds a tap action for this type
                // only.
                createNotify(context, jPushInfo);
                LUserUtil.getInstance().addPush(context, jPushInfo);
                //更新通知
                EventMain eventMainMessage = new EventMain();
                eventMainMessage.setType("1");//信息消息
                EventBus.getDefault().post(eventMainMessage);
            } else if (jPushInfo.getType() == 6 || jPushInfo.getType() == 7) {//通知信息
                // Types 6 and 7 hand the whole JPushInfo to subscribers as the event entity, are
                // not stored through addPush, and keep their payload time.
                EventMain eventMainSMS = new EventMain();

                eventMainSMS.setType("14");
                eventMainSMS.setEntity(jPushInfo);
                EventBus.getDefault().post(eventMainSMS);

                createNotify(context, jPushInfo);
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            System.out.println("接受到推送下来的通知-------------------");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            System.out.println("用户点击打开了通知-------------------");
        }
    }

    //定义消息通知
    public void createNotify(Context context, JPushInfo info) {
        try {
            // GET_META_DATA is needed for metaData to be filled. If the lookup throws, the
            // exception is only printed and packageType keeps whatever value it had.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            packageType = appInfo.metaData.getString("package_type");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Every notification uses this one channel id, whatever its type.
        String channelId = "reMsg";

        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // Channels exist only from Android 8.0 (API 26). Below that, the builder ignores the
        // channel id and the defaults set on the builder apply instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is registered again on each call, with the current title as its name and
            // the message as its description. For an id that already exists, Android updates only
            // the name and description, so the importance, light, sound and vibration settings
            // take effect only when the channel is first created.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, info.getTitle(), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true); //通知指示灯
            notificationChannel.setLightColor(Color.RED); //指示灯颜色
            notificationChannel.setShowBadge(true); //是否在久按桌面图标时显示此渠道的通知
            notificationChannel.enableVibration(true);
            notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), Notification.AUDIO_ATTRIBUTES_DEFAULT);

            // The pattern alternates off and on in milliseconds, starting with a delay: wait 300,
            // buzz 200, wait 300, buzz 200, wait 300, which gives two short buzzes.
            notificationChannel.setVibrationPattern(new long[]{300, 200, 300, 200, 300});
            notificationChannel.setDescription(info.getMessage());
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,channelId);

        // R.mipmap.logo_ln is used only when package_type equals "liaoning_base"; any other value
        // gets R.mipmap.logo.
        builder.setSmallIcon((!packageType.equals("liaoning_base")) ? R.mipmap.logo : R.mipmap.logo_ln);
        builder.setTicker(info.getTitle());
        builder.setContentTitle(info.getTitle());
        builder.setContentText(info.getMessage());
        // The shown time comes from info.getTime(): the arrival time for types 1 and 4, and the
        // payload's own value for types 5, 6 and 7.
        builder.setWhen(info.getTime());
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setAutoCancel(true);
        // Only type 5 gets a tap action, which opens WebInfoActivity on Config.URL_SERVER joined
        // with the payload's url.
        if (info.getType() == 5) {
            Intent intent = new Intent(context, WebInfoActivity.class);
            intent.putExtra("title", "新闻");
            intent.putExtra("url", Config.URL_SERVER + info.getUrl());
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras, so the latest url overwrites any earlier one.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        Notification notification = builder.build();
        // The fixed id 1 makes each new notification replace the one still showing, so at most one
        // notification from this receiver is visible at a time.
        notificationManager.notify(1, notification);
    }
}
