/*
 * Runs as a sticky started service that reads the device position from the best enabled
 * fine-accuracy provider and rebroadcasts each fix on EventBus. onStartCommand builds the wake
 * lock and calls showNotify to put the service in the foreground. It then registers
 * myLocationListener and statusListener with the shared LocationManager, and onDestroy removes
 * both. Each fix is converted with LFormat.GpsToBD and posted as an EventMain of type "13" holding
 * a LatngCustom. statusListener keeps satellitCount, the number of satellites last reported.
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
import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import com.baidu.mapapi.model.LatLng;
import com.qf.insect.R;
import com.qf.insect.base.BaseService;
import com.qf.insect.model.EventMain;
import com.qf.insect.model.LatngCustom;
import com.qf.insect.utils.LFormat;

import de.greenrobot.event.EventBus;

import java.util.Iterator;

/**
 * 轨迹，正常录制
 */
public class TrackShowMineService extends BaseService {
    private String packageType;
    /**
     * Seconds between location updates; it is multiplied by 1000 where updates are requested, so
     * 10 gives 10000 ms.
     */
    private int period = 10;
    private PowerManager pm;  // 电源管理
    private PowerManager.WakeLock wakeLock;//声明一个唤醒锁对象

    private LocationManager locationManager;
    /**
     * Written by statusListener on each satellite-status event, and reset to 0 when no GPS status
     * is available.
     */
    private int satellitCount = 0;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        pm = (PowerManager) this.getSystemService(POWER_SERVICE);
        // These flags make acquiring the lock turn the screen on; every start command builds a
        // fresh lock and replaces the field.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, TrackShowMineService.class.getName());//获取电源管理器对象获取一个PowerManager.WakeLock 对象,后面的参数|表示同时传入两个值,最后的是LogCat里用的Tag

        showNotify();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);// 设置定位精准度
        criteria.setAltitudeRequired(false); // 设置是否要求海拔
        criteria.setBearingRequired(false); // 设置是否要求方位
        criteria.setCostAllowed(true); // 设置是否允许产生资费
        criteria.setPowerRequirement(Criteria.POWER_HIGH); // 设置电源消耗要求

        // Passing true limits the choice to enabled providers, so null comes back when none is
        // enabled; both steps below check for that.
        String provider = locationManager.getBestProvider(criteria, true);// 自动获取最适合当前设备的定位提供者

        Location location = provider == null ? null : locationManager.getLastKnownLocation(provider);
        if (location != null) {//当前有最优定位
            LFormat.GpsToBD(new LatLng(location.getLatitude(), location.getLongitude()));
        }
        // 添加定位监听对象
        // 每 period 秒 或 移动1米 发送通知
        if (provider != null) {
            // Updates come once at least period*1000 ms have passed and the device has moved at
            // least 1 metre; no listener is registered when no provider was found.
            locationManager.requestLocationUpdates(provider, period * 1000, 1, myLocationListener);
        }
        locationManager.addGpsStatusListener(statusListener);
        // START_STICKY asks the system to recreate the service after it is killed, which runs this
        // method again.
        return START_STICKY;
    }

    private LocationListener myLocationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            //provider：位置提供器名称 status：新的状态extras：包含一些可选的状态，这个属性一般是保留，用来提供扩展信息
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onLocationChanged(Location location) {
            if (location == null) {
                return;
            }
            // Acquiring wakes the screen because of ACQUIRE_CAUSES_WAKEUP; the lock is let go at
            // once, so it is not held while the fix is handled.
            wakeLock.acquire();
            wakeLock.release();
            // Raw latitude and longitude are converted by LFormat.GpsToBD before posting, so
            // subscribers receive the converted coordinates, not the provider's values.
            LatLng point = LFormat.GpsToBD(new LatLng(location.getLatitude(), location.getLongitude()));
            System.out.println("lat====" + point.latitude);
            System.out.println("lng====" + point.longitude);
            LatngCustom latngCustom = new LatngCustom();
            latngCustom.setLatitude(point.latitude);
            latngCustom.setLongitude(point.longitude);
            EventMain eventMain = new EventMain();
            eventMain.setType("13");
            eventMain.setEntity(latngCustom);
            // Subscribers tell this update apart by type "13"; TrackShowMnLineService posts the
            // same type with the same entity class, so a subscriber handles both the same way.
            EventBus.getDefault().post(eventMain);
        }
    };
    /*
  * GPS状态监听，统计可见卫星数
  * */
    private final GpsStatus.Listener statusListener = new GpsStatus.Listener() {
        @Override
        public void onGpsStatusChanged(int event) {
            // Status is read on every callback, but satellites are counted only for
            // GPS_EVENT_SATELLITE_STATUS; a null status resets the count whatever the event.
            GpsStatus gpsStatus = locationManager.getGpsStatus(null); //获取当前状态
            if (null == gpsStatus) {
                System.out.println("GPS卫星数====0");
                satellitCount = 0;
            } else if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
                int maxSatellites = gpsStatus.getMaxSatellites();
                Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();
                int count = 0;
                // Counts entries of the satellite list while count has not passed
                // getMaxSatellites; for example 7 satellites with a maximum of 32 give 7.
                while (iters.hasNext() && count <= maxSatellites) {
                    GpsSatellite s = iters.next();
                    count++;
                }
                satellitCount = count;
                System.out.println("GPS卫星数====" + count);
            }
        }
    };
    private void showNotify() {
        try {
            // package_type comes from the application's manifest meta-data and selects the
            // notification icons below.
            packageType = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("package_type");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The channel and startForeground are used only on Android O and later; on older versions
        // no foreground notification is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "99";
            String appName = "实时定位";
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel(id, appName, NotificationManager.IMPORTANCE_HIGH);
            // Configure the notification channel.
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setShowBadge(true);
            mChannel.setDescription("实时定位手机所在位置");
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mNotificationManager.createNotificationChannel(mChannel);
            Notification notification = new Notification.Builder(this).setChannelId(id)
                    .setContentTitle("实时定位").setContentText("正在定位中...").setOngoing(true)
                    .setWhen(System.currentTimeMillis()).setSmallIcon(packageType.equals("liaoning_base") ? R.mipmap.logo_ln : R.mipmap.logo)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), packageType.equals("liaoning_base") ? R.mipmap.logo_ln : R.mipmap.logo)).build();
            // Notification id 99 goes with the channel id string "99"; the notification is
            // ongoing, so it stays while the service is in the foreground.
            startForeground(99, notification);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters both listeners that onStartCommand added, before the base class tears down.
        locationManager.removeUpdates(myLocationListener);
        locationManager.removeGpsStatusListener(statusListener);
        super.onDestroy();
    }
}
