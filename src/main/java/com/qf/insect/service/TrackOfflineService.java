/*
 * Records a GPS track while offline and stores it as segments of points. Each start command shows
 * a foreground notification on API 26 and later, reads the "status" extra, loads or creates the
 * stored user track through dataInit, and registers a LocationListener and a GPS status listener
 * with the system LocationManager. Each fix is appended to the current segment, the whole track is
 * saved through LUserUtil, and a type "12" EventMain carrying the point is posted on EventBus.
 * Status 0 begins a new segment. After the first fix, status becomes 1, so later fixes extend the
 * segment at index 0 of the list. satellitCount is shared between the two listeners.
 */
package com.qf.insect.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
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
import com.qf.insect.model.RecordInfo;
import com.qf.insect.model.TrackRecordInfo;
import com.qf.insect.model.UserTrackInfo;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.LMyUser;
import com.qf.insect.utils.LUserUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 离线
 */
public class TrackOfflineService extends BaseService {

    private PowerManager.WakeLock wakeLock;//电源锁
    private PowerManager pm;
    /**
     * Interval in seconds, multiplied by 1000 for requestLocationUpdates, so 10 asks for fixes at
     * most every 10000 ms.
     */
    private int period = 10;//间隔时间
    private String packageType;
    /**
     * Decides what dataInit does: 0 builds a fresh segment, and 1 reloads the stored segment at
     * index 0 and keeps appending to it.
     */
    private int status = 0; //0=开始，1=暂停
    /**
     * Written by statusListener on satellite status events and copied as text into every
     * RecordInfo saved by onLocationChanged.
     */
    private int satellitCount=0;//当前GPS卫星数

    private LocationManager locationManager;
    //用户轨迹
    private UserTrackInfo userTrackInfo;
    //轨迹片段
    private TrackRecordInfo trackRecordInfo;
    //轨迹坐标点
    private List<RecordInfo> recordInfoList;
    //轨迹片段集合
    private List<TrackRecordInfo> trackRecordInfoList;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        System.out.println("onStartCommandonStartCommandonStartCommandonStartCommand====");
        pm = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.SCREEN_DIM_WAKE_LOCK, TrackOfflineService.class.getName());
        showNotify();
        // A null intent, as delivered when a sticky service is restarted, falls back to 0 and so
        // opens a new segment.
        status = intent != null ? intent.getIntExtra("status", 0) : 0;
        dataInit();
        //实例化LocationManager
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        //设置条件Criteria以选择最佳的Provider
        Criteria criteria = new Criteria();
        //细略
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        //海拔信息
        criteria.setAltitudeRequired(false);
        //导向信息
        criteria.setBearingRequired(false);
        //花销
        criteria.setCostAllowed(true);
        //电量要求
        criteria.setPowerRequirement(Criteria.POWER_HIGH);
        //自动选择相应的LocationProvider
        String provider = locationManager.getBestProvider(criteria, true);

        // getLastKnownLocation is only asked when some enabled provider matched the criteria.
        Location location = provider == null ? null : locationManager.getLastKnownLocation(provider);
        if (location != null) {
            LFormat.GpsToBD(new LatLng(location.getLatitude(), location.getLongitude()));
        }
        //参2、3,间隔时间和最小距离
        if (provider != null) {
            // Fixes come at most every period seconds and only after moving at least 1 metre.
            locationManager.requestLocationUpdates(provider, period * 1000, 1.0F, myLocationListener);
        }
        //注册监听函数
        locationManager.addGpsStatusListener(statusListener);

        // START_STICKY lets the system recreate the service after it is killed, with the null
        // intent handled above.
        return START_STICKY;
    }

    private void showNotify() {
        try {
            // The "package_type" meta-data value chooses between the logo_ln and logo icons below.
            packageType = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("package_type");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Channel "77" and notification id 77 are the same ones TrackOnLineService uses.
            NotificationChannel channel = new NotificationChannel("77", "离线勘察", NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);//开启指示灯，如果设备有的话。
            channel.setLightColor(Color.RED); //设置指示灯颜色
            channel.setShowBadge(true);//是否显示角标
            channel.setDescription("离线勘察轨迹位置记录");
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC); //设置锁屏可见 VISIBILITY_PUBLIC=可见
            manager.createNotificationChannel(channel);

            Notification notification = new Notification.Builder(this)
                    .setChannelId("77")
                    .setContentTitle("离线勘察")
                    .setContentText("正在记录中...")
                    .setOngoing(true)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(packageType.equals("liaoning_base") ? R.mipmap.logo_ln : R.mipmap.logo)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), !packageType.equals("liaoning_base") ? R.mipmap.logo : R.mipmap.logo_ln))
                    .build();

            // Below API 26 no notification is built and the service is not moved to the
            // foreground.
            startForeground(77, notification);
        }
    }

    /**
     * 位置监听
     */
    private LocationListener myLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location == null)
                return;
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            // The point is converted with LFormat.GpsToBD, and only the converted coordinates are
            // stored and posted.
            LatLng latLng = LFormat.GpsToBD(new LatLng(lat, lng));
            System.out.println("lat离线====" + latLng.latitude);
            System.out.println("lng离线====" + latLng.longitude);

            // Reloads state before each point. On the first fix status is still 0, so this creates
            // the segment again, and the saved segment's begin time is the time of the first fix,
            // not of the start command.
            dataInit();

            RecordInfo recordInfo = new RecordInfo();
            recordInfo.setRecordId(LFormat.getOutTradeNo());
            recordInfo.setAddTime(System.currentTimeMillis());
            recordInfo.setLat(latLng.latitude + "");
            recordInfo.setLng(latLng.longitude + "");
            recordInfo.setSatelliteSum(satellitCount+"");
            recordInfoList.add(recordInfo);
            // Sorts points ascending by addTime compared as decimal strings, which matches time
            // order while all timestamps have the same number of digits.
            Collections.sort(recordInfoList, new RecordComparator());
            trackRecordInfo.setRecordInfoList(recordInfoList);

            if (status==1){//暂停继续
                // Overwrites index 0 with the segment that dataInit loaded from that index, so the
                // current segment must stay first.
                trackRecordInfoList.set(0,trackRecordInfo);
            }else {//暂停
                // On the first fix, stored segments with the same begin time as the new one are
                // removed before it is added, so the segment is not listed twice.
                if (trackRecordInfoList.size()>0){
                    for (int i=0;i<trackRecordInfoList.size();i++){
                        if (trackRecordInfo.getBeginTime()==trackRecordInfoList.get(i).getBeginTime()){
                            trackRecordInfoList.remove(i);
                        }
                    }
                }
                trackRecordInfoList.add(trackRecordInfo);
            }
            // Descending by begin time as strings puts the newest segment at index 0, where the
            // status 1 path reads and writes. Begin times 2000 and 1000 order as 2000, 1000.
            Collections.sort(trackRecordInfoList, new TrackRecordComparator());
            userTrackInfo.setTrackRecordInfoList(trackRecordInfoList);
            // Saves the whole user track, with every segment, after each point.
            LUserUtil.getInstance().addUserTrack(TrackOfflineService.this, userTrackInfo);

            LatngCustom latngCustom = new LatngCustom();
            latngCustom.setLatitude(latLng.latitude);
            latngCustom.setLongitude(latLng.longitude);
            EventMain eventMain = new EventMain();
            eventMain.setType("12");
            eventMain.setEntity(latngCustom);
            // Type "12" carries the converted point to whichever subscriber marks it on screen.
            EventBus.getDefault().post(eventMain);//界面标点

            // From here on, each fix continues this segment instead of starting another.
            status=1;
            System.out.println("[][]====" + new LMyUser(TrackOfflineService.this, "my_teack").getData());
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };

    /**
     * GPS状态监听
     */
    private final GpsStatus.Listener statusListener = new GpsStatus.Listener() {
        public void onGpsStatusChanged(int event) {
            // When no status is available, the satellite count is reset to 0.
            GpsStatus gpsStatus = locationManager.getGpsStatus(null); //取当前状态
            if (gpsStatus == null) { //没获取到固定值
                System.out.println("GPS卫星数" + "====" + 0);
                satellitCount = 0;
            } else {  //获取到了
                int maxSatellites = gpsStatus.getMaxSatellites(); //获取最大卫星数
                // Only satellite status events recount, and other events leave satellitCount
                // unchanged.
                if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) { //查看周围卫星数量
                    Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();
                    int count = 0;
                    // The loop stops once count passes maxSatellites, so the result is capped at
                    // maxSatellites plus one. With a maximum of 3 and 5 satellites listed, it ends
                    // at 4.
                    while (iters.hasNext() && count <= maxSatellites) {
                        iters.next();
                        ++count;
                    }
                    satellitCount = count;
                    System.out.println("GPS卫星数" + "====" + satellitCount);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Both listeners must be removed, or the LocationManager keeps calling into the destroyed
        // service.
        locationManager.removeUpdates(myLocationListener); //一定要取消监听!!
        locationManager.removeGpsStatusListener(statusListener);
        super.onDestroy();
    }

    /**
     * With status 0, loads the stored track, or makes a new one whose uid comes from the stored
     * user, marks it status 1, and opens an empty segment stamped with the current time. With
     * status 1, it needs a stored track with at least one segment and takes the segment at index 0
     * and its point list.
     */
    private void dataInit() {
        if (status == 0) {//开始
            if (LUserUtil.getInstance().getUserTrack(this) == null) {
                userTrackInfo = new UserTrackInfo();
                userTrackInfo.setUid(LUserUtil.getInstance().getUser(this).getData().getUser().getId());
                userTrackInfo.setStatus(1);
                trackRecordInfoList = new ArrayList<>();
            } else {
                userTrackInfo = LUserUtil.getInstance().getUserTrack(this);
                userTrackInfo.setStatus(1);
                trackRecordInfoList = userTrackInfo.getTrackRecordInfoList();
            }
            trackRecordInfo = new TrackRecordInfo();
            trackRecordInfo.setBeginTime(System.currentTimeMillis());
            recordInfoList = new ArrayList<>();
        } else {//暂停继续
            userTrackInfo = LUserUtil.getInstance().getUserTrack(TrackOfflineService.this);
            trackRecordInfoList = userTrackInfo.getTrackRecordInfoList();
            trackRecordInfo=trackRecordInfoList.get(0);
            recordInfoList=trackRecordInfo.getRecordInfoList();
        }
    }

    /**
     * Ascending by addTime text.
     */
    public class RecordComparator implements Comparator<RecordInfo> {
        @Override
        public int compare(RecordInfo o1, RecordInfo o2) {
            return (o1.getAddTime() + "").compareTo(o2.getAddTime() + "");
        }
    }

    /**
     * Arguments are swapped, so segments sort by begin time text in descending order.
     */
    public class TrackRecordComparator implements Comparator<TrackRecordInfo> {
        @Override
        public int compare(TrackRecordInfo o1, TrackRecordInfo o2) {
            return (o2.getBeginTime() + "").compareTo(o1.getBeginTime() + "");
        }
    }
}
