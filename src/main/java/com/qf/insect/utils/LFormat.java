package com.qf.insect.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Input checks, date texts, number texts, device facts, common dialogs, service start/stop and
 * the track measurements (length and area) used across the app.
 */
public class LFormat {

    /** Mainland mobile numbers: 11 digits starting 13 to 19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Landlines: an optional area code 0xx or 0xxx (with or without "-"), a 7- or 8-digit number
     * and an optional extension, for example 010-55550100 or 0755-1234567-801.
     */
    private static final Pattern LANDLINE = Pattern.compile("^(0\\d{2,3}-?)?[1-9]\\d{6,7}(-\\d{1,6})?$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final Pattern LETTERS_DIGITS = Pattern.compile("^[A-Za-z0-9]*$");
    private static final double EARTH_RADIUS = 6378137.0;

    // ------------------------------------------------------------------ device

    /**
     * A stable id for this device, sent to the server as "imei". It is worked out once and then
     * kept in the "my_imei" store, so it does not change when the phone permission is granted
     * or withdrawn later: the IMEI when it can be read (below Android 10 with READ_PHONE_STATE
     * granted), else the ANDROID_ID, else a random UUID.
     */
    public static String getNewImei(Context context) {
        LMyUser store = new LMyUser(context, "my_imei");
        String id = store.getData();
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = readImei(context);
        if (TextUtils.isEmpty(id)) {
            @SuppressLint("HardwareIds")
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // 9774d56d682e549c is the id a batch of Android 2.2 devices all share.
            if (!TextUtils.isEmpty(androidId) && !"9774d56d682e549c".equals(androidId)) {
                id = androidId;
            }
        }
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
        }
        store.setData(id);
        return id;
    }

    /**
     * The device id for a login. A visitor account is tied to the device just like a user login,
     * so both kinds of login send the same id as getNewImei(Context).
     */
    public static String getNewImei(boolean isVisitor, Context context) {
        return getNewImei(context);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String readImei(Context context) {
        if (Build.VERSION.SDK_INT >= 29) {
            // Android 10 and later give the IMEI to system apps only.
            return null;
        }
        if (Build.VERSION.SDK_INT >= 23 && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return null;
            }
            return Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The installed versionCode, 0 if it cannot be read.
     */
    public static int getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** True when the GPS provider is switched on in the system settings. */
    public static boolean isOpenGPS(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** True when a network connection is up. */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when a navigation bar takes screen space: the full display is larger than the area
     * given to the app.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return false;
        }
        Display display = wm.getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        return real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels;
    }

    /** The system's navigation bar height in pixels, 0 if the system defines none. */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    // ------------------------------------------------------------------ dialogs

    /**
     * Explains which permission is missing (msg) and offers to open this app's page in the
     * system settings, where it can be granted.
     */
    public static void showPermisDialog(final Context context, String msg) {
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(msg)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .create().show();
    }

    /** A message with a single "确定" button. */
    public static void showDialogMsg(Context context, String msg) {
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Offers the new version: its name and description, "以后再说" to skip, "立即更新" to open the
     * download address (the browser downloads the package).
     */
    public static void showUpdataVer(final Context context, String versionName, String versionDesc, final String versionUrl) {
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("发现新版本" + (TextUtils.isEmpty(versionName) ? "" : " V" + versionName))
                .setMessage(TextUtils.isEmpty(versionDesc) ? "是否更新到最新版本？" : versionDesc)
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (TextUtils.isEmpty(versionUrl)) {
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(versionUrl));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .create().show();
    }

    // ------------------------------------------------------------------ input checks

    public static boolean isMobileNum(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    public static boolean isStudioPhone(String text) {
        return text != null && LANDLINE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /**
     * True when the text holds anything besides ASCII letters and digits, such as a space, a
     * symbol or a Chinese character.
     */
    public static boolean isSpecialChar(String text) {
        return text != null && !LETTERS_DIGITS.matcher(text).matches();
    }

    /** True for null or "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * True when the path names a readable file whose content decodes as a picture. The content
     * is checked, not the name, so compressed copies saved as ".png" pass too.
     */
    public static boolean isImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.isFile() || file.length() == 0) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /**
     * Compresses the picture into the dirName folder of the external cache (see
     * ImageCompressUtil.getimage) and returns the new file's path.
     */
    public static String compress(Context context, String dirName, String path) {
        return ImageCompressUtil.getimage(context, dirName, path).getAbsolutePath();
    }

    /** The MD5 of the UTF-8 text as 32 lower-case hex digits. */
    public static String string2MD5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                int v = b & 0xff;
                if (v < 16) {
                    sb.append('0');
                }
                sb.append(Integer.toHexString(v));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    // ------------------------------------------------------------------ texts

    /** Millisecond time as "yyyy-MM-dd HH:mm". */
    public static String stampToDate(String ms) {
        return formatStamp(ms, "yyyy-MM-dd HH:mm");
    }

    /** Millisecond time as "yyyy-MM-dd". */
    public static String stampToDay(String ms) {
        return formatStamp(ms, "yyyy-MM-dd");
    }

    /** Millisecond time as "yyyy-MM-dd HH:mm:ss". */
    public static String stampToSec(String ms) {
        return formatStamp(ms, "yyyy-MM-dd HH:mm:ss");
    }

    /** Millisecond time as "HH:mm". */
    public static String stampToHourM(String ms) {
        return formatStamp(ms, "HH:mm");
    }

    /** Millisecond time as "MM-dd". */
    public static String stampToMonDay(String ms) {
        return formatStamp(ms, "MM-dd");
    }

    /**
     * Text that is not a whole number (for example a time the server already formatted) is
     * returned unchanged; null gives "".
     */
    private static String formatStamp(String ms, String pattern) {
        if (ms == null) {
            return "";
        }
        long time;
        try {
            time = Long.parseLong(ms.trim());
        } catch (NumberFormatException e) {
            return ms;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** The items joined with ",", for example [3, 7] gives "3,7"; null or empty gives "". */
    public static String listToString(List<String> list) {
        if (list == null) {
            return "";
        }
        return TextUtils.join(",", list);
    }

    /**
     * The number with two decimals, for example 33.333 gives "33.33". A result that is not a
     * number (a division by an empty area) gives "0".
     */
    public static String getDou(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0";
        }
        return String.format(Locale.US, "%.2f", value);
    }

    /** a / b with two decimals, for example 1 and 5 give "0.20"; a divisor of 0 gives "0". */
    public static String division(int a, int b) {
        if (b == 0) {
            return "0";
        }
        return String.format(Locale.US, "%.2f", (double) a / b);
    }

    /** The trimmed text, "" for null. */
    public static String getStrTrim(String text) {
        return text == null ? "" : text.trim();
    }

    /**
     * A unique id: the current time to the millisecond followed by four random digits, for
     * example 202003051230451234567.
     */
    public static String getOutTradeNo() {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
        return time + String.format(Locale.US, "%04d", new Random().nextInt(10000));
    }

    // ------------------------------------------------------------------ map

    /** GPS (WGS-84) point to Baidu BD-09. */
    public static LatLng GpsToBD(LatLng gps) {
        return new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(gps).convert();
    }

    /** Length of the track in metres: the sum of the distances between consecutive points. */
    public static double getBDiSum(List<LatLng> points) {
        double sum = 0;
        if (points == null) {
            return sum;
        }
        for (int i = 1; i < points.size(); i++) {
            sum += DistanceUtil.getDistance(points.get(i - 1), points.get(i));
        }
        return sum;
    }

    /**
     * Area in square metres of the polygon the track encloses (last point joined back to the
     * first), computed on the sphere; 0 for fewer than three points.
     */
    public static double getBDArea(List<LatLng> points) {
        if (points == null || points.size() < 3) {
            return 0;
        }
        double total = 0;
        LatLng prev = points.get(points.size() - 1);
        double prevTanLat = Math.tan((Math.PI / 2 - Math.toRadians(prev.latitude)) / 2);
        double prevLng = Math.toRadians(prev.longitude);
        for (LatLng point : points) {
            double tanLat = Math.tan((Math.PI / 2 - Math.toRadians(point.latitude)) / 2);
            double lng = Math.toRadians(point.longitude);
            // Signed area of the triangle formed by the edge and the pole.
            double deltaLng = lng - prevLng;
            double t = tanLat * prevTanLat;
            total += 2 * Math.atan2(t * Math.sin(deltaLng), 1 + t * Math.cos(deltaLng));
            prevTanLat = tanLat;
            prevLng = lng;
        }
        return Math.abs(total * EARTH_RADIUS * EARTH_RADIUS);
    }

    // ------------------------------------------------------------------ services

    public static void startService(Context context, Class<?> service) {
        startService(context, service, null);
    }

    /**
     * Starts the service with the map's entries as extras: Integer, Long, Double, Float, Boolean
     * and String keep their type (a service reads an Integer with getIntExtra), anything else
     * Serializable goes in as such, and other values as their text. From Android 8 it is started
     * as a foreground service; the track services then post their notification.
     */
    public static void startService(Context context, Class<?> service, Map<String, Object> extras) {
        Intent intent = new Intent(context, service);
        if (extras != null) {
            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value instanceof Integer) {
                    intent.putExtra(key, (Integer) value);
                } else if (value instanceof Long) {
                    intent.putExtra(key, (Long) value);
                } else if (value instanceof Double) {
                    intent.putExtra(key, (Double) value);
                } else if (value instanceof Float) {
                    intent.putExtra(key, (Float) value);
                } else if (value instanceof Boolean) {
                    intent.putExtra(key, (Boolean) value);
                } else if (value instanceof String) {
                    intent.putExtra(key, (String) value);
                } else if (value instanceof Serializable) {
                    intent.putExtra(key, (Serializable) value);
                } else if (value != null) {
                    intent.putExtra(key, value.toString());
                }
            }
        }
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stopService(Context context, Class<?> service) {
        context.stopService(new Intent(context, service));
    }
}
