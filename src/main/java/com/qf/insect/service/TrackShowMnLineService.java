/*
 * Keeps a sticky foreground service running that relays positions arriving on EventBus rather than
 * asking a location provider itself. onStartCommand registers the service with EventBus, builds a
 * wake lock and shows the foreground notification. onEventMainThread turns each type "11" event
 * carrying a LocationMsg into a type "13" event carrying a LatngCustom, and onDestroy unregisters
 * from the bus.
 */
package com.qf.insect.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.PowerManager;

import com.qf.insect.R;
import com.qf.insect.base.BaseService;
import com.qf.insect.model.EventMain;
import com.qf.insect.model.LatngCustom;
import com.qf.insect.model.LocationMsg;

import de.greenrobot.event.EventBus;

public class TrackShowMnLineService extends BaseService {
    private String packageType;
    private int period = 5;
    private PowerManager pm;
    private PowerManager.WakeLock wakeLock;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated start command, such as a restart under START_STICKY, reaches this line again;
        // the check avoids registering the same subscriber twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        pm = (PowerManager) this.getSystemService(POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                TrackShowMnLineService.class.getName());//获取电源管理器对象获取一个PowerManager.WakeLock 对象,后面的参数|表示同时传入两个值, 最后的是LogCat里用的Tag

        showNotify();
        return START_STICKY;
    }

    private void showNotify() {
        try {
            // package_type from the manifest meta-data picks between the two logo resources used
            // below.
            packageType = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData
                    .getString("package_type");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Foreground mode and the channel are set up only on Android O and later; the channel id
        // and the notification id are both 99.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "99";
            String appName = "实时定位";
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel =
                    new NotificationChannel(id, appName, NotificationManager.IMPORTANCE_HIGH);
            // Configure the notification channel.
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setShowBadge(true);
            mChannel.setDescription("实时定位手机所在位置");
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mNotificationManager.createNotificationChannel(mChannel);
            Notification notification = new Notification.Builder(this).setChannelId(id)
                    .setContentTitle("实时定位")
                    .setContentText("正在定位中...")
                    .setOngoing(true)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(packageType.equals("liaoning_base")
                            ? R.mipmap.logo_ln : R.mipmap.logo)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                            packageType.equals("liaoning_base")
                                    ? R.mipmap.logo_ln : R.mipmap.logo))
                    .build();
            startForeground(99, notification);
        }
    }

    /**
     * EventBus calls this on the main thread for every posted EventMain, including the type "13"
     * events this method posts itself, which the type check skips.
     */
    public void onEventMainThread(EventMain event) {
        if (event.getType().equals("11")) {
            // A type "11" event must carry a LocationMsg, since any other entity class fails the
            // cast; lat and lng are copied unchanged, with no coordinate conversion.
            LocationMsg locationMsg = (LocationMsg) event.getEntity();
            LatngCustom customLat = new LatngCustom();
            customLat.setLatitude(locationMsg.getLat());
            customLat.setLongitude(locationMsg.getLng());
            EventMain eventMain = new EventMain();
            eventMain.setType("13");
            eventMain.setEntity(customLat);
            EventBus.getDefault().post(eventMain);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters so the bus no longer delivers events to this service after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
