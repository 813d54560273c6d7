/*
 * Periodically uploads the device position for one track. onCreate starts Baidu location through
 * LBaiduLocUtil and, on API 26 and later, enters the foreground with channel "55". onStartCommand
 * reads the period and trackId extras and starts a Timer. Once a nonzero latitude is available,
 * the Timer sends an "api/track/record" request with the latest coordinates each period. onDestroy
 * cancels the Timer.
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
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.qf.insect.R;
import com.qf.insect.base.BaseService;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.utils.LBaiduLocUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传位置
 */
public class TrackService extends BaseService {

    /**
     * Seconds between uploads. The default of 0 reaches Timer.schedule, which throws
     * IllegalArgumentException for a non-positive period.
     */
    private int period=0;//间隔时间(秒)
    private int trackId=0;
    private String packageType;

    private Timer timer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        period=intent.getIntExtra("period",0);
        // Read again by getJSONObject on every upload, so a later start command changes the
        // trackId sent.
        trackId=intent.getIntExtra("trackId",0);

        System.out.println("per==="+period);
        System.out.println("trackId==="+trackId);
        // The Timer is only created once, so the period from later start commands does not change
        // the schedule.
        startTime();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Location starts in onCreate, before any start command.
        LBaiduLocUtil.getInstance().startLocation(this);
        try {
            packageType = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("package_type");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("55", "勘察轨迹", NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);//开启指示灯，如果设备有的话。
            channel.setLightColor(Color.RED); //设置指示灯颜色
            channel.setShowBadge(true);//是否显示角标
            channel.setDescription("勘察轨迹位置记录");
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC); //设置锁屏可见 VISIBILITY_PUBLIC=可见
            manager.createNotificationChannel(channel);

            Notification notification = new Notification.Builder(this)
                    .setChannelId("55")
                    .setContentTitle("勘察轨迹")
                    .setContentText("正在记录中...")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(packageType.equals("liaoning_base") ? R.mipmap.logo_ln : R.mipmap.logo)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), !packageType.equals("liaoning_base") ? R.mipmap.logo : R.mipmap.logo_ln))
                    .build();

            startForeground(55, notification);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven only by start commands.
        return null;
    }


    /**
     * Latitude and longitude are read from LBaiduLocUtil at call time and sent as strings.
     */
    public JSONObject getJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "api/track/record");
        jsonObject.put("trackId",trackId);
        jsonObject.put("lat", LBaiduLocUtil.getInstance().getLat() + "");
        jsonObject.put("lng", LBaiduLocUtil.getInstance().getLng() + "");
        return jsonObject;
    }

    private void upLocation() {
        try {
            // The response is only printed, and failures are ignored, so a failed point is not
            // retried.
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onResponse(String response) {
                    try {
                        System.out.println("上传位置===="+response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(int id) {

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void startTime() {
        if (timer == null) {
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Uploads are skipped while latitude is 0, which covers the time before the
                    // first fix.
                    if (LBaiduLocUtil.getInstance().getLat() != 0) {
                        upLocation();
                    }
                }
            };
            // The first run happens immediately, then every period seconds on the Timer's own
            // thread. A period of 30 gives 30000 ms.
            timer.schedule(task, 0, period * 1000);
        }
    }

    private void stopTime() {
        if (timer != null) {
            timer.cancel();
            // Clearing the field lets a later startTime create a new Timer.
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTime();
    }
}
