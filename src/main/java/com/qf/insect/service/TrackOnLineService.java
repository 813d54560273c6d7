/*
 * Records a track from points delivered on EventBus, using the same segment storage, "status"
 * extra, notification channel "77" and type "12" event as TrackOfflineService. Each type "11"
 * point is added to the current segment, the track is saved through LUserUtil, and the point is
 * re-posted for display. Status 0 opens a segment with the first point, and status 1 afterwards
 * makes later points extend the segment at index 0. Unlike the offline service, coordinates are
 * stored exactly as received and no satellite count is recorded.
 */
package com.qf.insect.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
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
import java.util.List;

/**
 * 在线
 */
public class TrackOnLineService extends BaseService {

    private PowerManager.WakeLock wakeLock;//电源锁
    private PowerManager pm;
    private int period = 5;//间隔时间
    private String packageType;
    /**
     * 0 makes dataInit open a new segment, and 1 continues the segment at index 0. It is set to 1
     * after the first handled point.
     */
    private int status = 0; //0=开始，1=暂停

    //用户轨迹
    private UserTrackInfo userTrackInfo;
    //轨迹片段
    private TrackRecordInfo trackRecordInfo;
    //轨迹坐标点
    private List<RecordInfo> recordInfoList;
    //轨迹片段集合
    private List<TrackRecordInfo> trackRecordInfoList;

    /**
     * Takes no location fixes itself. Points arrive as type "11" events carrying a LocationMsg.
     * The service registers with EventBus on its first start command.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        System.out.println("onStartCommandonStartCommandonStartCommandonStartCommand====");
        // The check keeps repeated start commands from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        pm = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.SCREEN_DIM_WAKE_LOCK, TrackOnLineService.class.getName());
        showNotify();
        // A null intent after a sticky restart falls back to 0 and starts a new segment.
        status = intent != null ? intent.getIntExtra("status", 0) : 0;
        dataInit();
        return START_STICKY;
    }

    private void showNotify() {
        try {
            packageType = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("package_type");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Reuses the channel id, names and description of the offline service, so both
            // services share one channel.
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

            // Only API 26 and later get the foreground notification.
            startForeground(77, notification);
        }
    }

    /**
     * greenrobot EventBus delivers every EventMain here on the main thread, and all other types
     * are ignored.
     */
    public void onEventMainThread(EventMain event) {
        if (event.getType().equals("11")) {
            LocationMsg locationMsg = (LocationMsg) event.getEntity();

            // Before status becomes 1, this rebuilds the segment, so the saved begin time is that
            // of the first point.
            dataInit();
            System.out.println("lat在线====" + locationMsg.getLat());
            System.out.println("lng在线====" + locationMsg.getLng());

            RecordInfo recordInfo = new RecordInfo();
            recordInfo.setRecordId(LFormat.getOutTradeNo());
            recordInfo.setAddTime(System.currentTimeMillis());
            // Latitude and longitude are stored as received, without conversion.
            recordInfo.setLat(locationMsg.getLat() + "");
            recordInfo.setLng(locationMsg.getLng() + "");
            recordInfoList.add(recordInfo);
            Collections.sort(recordInfoList, new RecordComparator());
            trackRecordInfo.setRecordInfoList(recordInfoList);

            if (status == 1) {//暂停继续
                // Relies on dataInit having loaded the segment from index 0.
                trackRecordInfoList.set(0, trackRecordInfo);
            } else {//暂停
                // First point only: drops stored segments with an equal begin time, then appends
                // the new one.
                if (trackRecordInfoList.size() > 0) {
                    for (int i = 0; i < trackRecordInfoList.size(); i++) {
                        if (trackRecordInfo.getBeginTime() == trackRecordInfoList.get(i).getBeginTime()) {
                            trackRecordInfoList.remove(i);
                        }
                    }
                }
                trackRecordInfoList.add(trackRecordInfo);
            }
            // The descending begin time order keeps the newest segment at index 0 for the status 1
            // path.
            Collections.sort(trackRecordInfoList, new TrackRecordComparator());
            userTrackInfo.setTrackRecordInfoList(trackRecordInfoList);
            LUserUtil.getInstance().addUserTrack(TrackOnLineService.this, userTrackInfo);

            LatngCustom latngCustom = new LatngCustom();
            latngCustom.setLatitude(locationMsg.getLat());
            latngCustom.setLongitude(locationMsg.getLng());
            EventMain eventMain = new EventMain();
            eventMain.setType("12");
            eventMain.setEntity(latngCustom);
            // Re-posts the point as type "12" so a subscriber can mark it on screen.
            EventBus.getDefault().post(eventMain);//界面标点

            // Later points now extend this segment.
            status = 1;
            System.out.println("[][]====" + new LMyUser(TrackOnLineService.this, "my_teack").getData());
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering stops type "11" events from reaching the destroyed service.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Status 1 requires a stored track whose segment list is not empty.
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
            userTrackInfo = LUserUtil.getInstance().getUserTrack(TrackOnLineService.this);
            trackRecordInfoList = userTrackInfo.getTrackRecordInfoList();
            trackRecordInfo = trackRecordInfoList.get(0);
            recordInfoList = trackRecordInfo.getRecordInfoList();
        }
    }

    public class RecordComparator implements Comparator<RecordInfo> {
        @Override
        public int compare(RecordInfo o1, RecordInfo o2) {
            return (o1.getAddTime() + "").compareTo(o2.getAddTime() + "");
        }
    }

    /**
     * Swapped arguments give descending order by begin time text.
     */
    public class TrackRecordComparator implements Comparator<TrackRecordInfo> {
        @Override
        public int compare(TrackRecordInfo o1, TrackRecordInfo o2) {
            return (o2.getBeginTime() + "").compareTo(o1.getBeginTime() + "");
        }
    }
}
