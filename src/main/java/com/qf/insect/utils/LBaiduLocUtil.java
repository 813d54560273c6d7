package com.qf.insect.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.qf.insect.model.EventMain;
import com.qf.insect.model.LocationMsg;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.greenrobot.event.EventBus;

/**
 * The app's location source. It follows the device position through the platform
 * LocationManager (GPS and network providers), keeps the last fix in Baidu BD-09 coordinates for
 * the Baidu maps, looks up its province, city, district, town and street with the Geocoder, and
 * posts every fix on EventBus as EventMain type "11" with a LocationMsg (BD-09 lat/lng, province,
 * city). Everything runs on the main thread except the address lookup.
 */
public class LBaiduLocUtil {

    /** Time between fixes asked of each provider. */
    private static final long INTERVAL_MS = 5000;
    /** A new address is looked up once the position moved this far from the last lookup. */
    private static final float GEOCODE_DISTANCE_M = 200f;
    /** A cached fix younger than this is used as the first fix when location starts. */
    private static final long LAST_KNOWN_MAX_AGE_MS = 10 * 60 * 1000;
    /** The part of an address line naming the township: ends in 街道, 镇, 乡, 苏木, 农场 or 林场. */
    private static final Pattern TOWN = Pattern.compile("^(.{1,10}?(街道|镇|乡|苏木|农场|林场))");

    private static LBaiduLocUtil instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService geocodeExecutor = Executors.newSingleThreadExecutor();

    private Context context;
    private LocationManager locationManager;
    private boolean started;
    private boolean geocoding;

    /** Last accepted fix, as the platform gave it (WGS-84). */
    private Location lastFix;
    /** Fix of the last successful address lookup. */
    private Location lastGeocoded;

    private double lat;
    private double lng;
    private String province = "";
    private String city = "";
    private String district = "";
    private String town = "";
    private String street = "";
    private String adrStr = "";

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (isBetter(location, lastFix)) {
                onNewFix(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private LBaiduLocUtil() {
    }

    public static LBaiduLocUtil getInstance() {
        if (instance == null) {
            instance = new LBaiduLocUtil();
        }
        return instance;
    }

    /**
     * Starts following the position. Calling it again while running does nothing, so every screen
     * and service that needs a position may call it. Without a location permission nothing
     * starts; callers call again once the permission is granted. A provider switched off in the
     * settings starts delivering as soon as it is switched on.
     */
    public void startLocation(Context context) {
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        if (started && appContext == this.context) {
            return;
        }
        if (this.context != null && appContext != this.context) {
            // A new application object (the process's application was replaced, as between
            // test runs) starts from scratch with its own location manager.
            stopLocation();
            reset();
        }
        this.context = appContext;
        if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) && !hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return;
        }
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        List<String> providers = locationManager.getAllProviders();
        Location freshest = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (providers == null || !providers.contains(provider)) {
                continue;
            }
            try {
                locationManager.requestLocationUpdates(provider, INTERVAL_MS, 0f, listener, Looper.getMainLooper());
                started = true;
                Location known = locationManager.getLastKnownLocation(provider);
                if (known != null && (freshest == null || known.getElapsedRealtimeNanos() > freshest.getElapsedRealtimeNanos())) {
                    freshest = known;
                }
            } catch (SecurityException e) {
                // Coarse permission only: the GPS provider is refused, the network one is kept.
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        if (started && freshest != null && lastFix == null
                && ageMs(freshest) <= LAST_KNOWN_MAX_AGE_MS) {
            onNewFix(freshest);
        }
    }

    /**
     * Stops following the position. The last fix and address stay readable.
     */
    public void stopLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(listener);
        }
        started = false;
    }

    private void reset() {
        lastFix = null;
        lastGeocoded = null;
        geocoding = false;
        lat = 0;
        lng = 0;
        province = "";
        city = "";
        district = "";
        town = "";
        street = "";
        adrStr = "";
    }

    /** Latitude of the last fix (BD-09), 0 before the first fix. */
    public double getLat() {
        return lat;
    }

    /** Longitude of the last fix (BD-09), 0 before the first fix. */
    public double getLng() {
        return lng;
    }

    /** Province of the last looked-up address, for example 河北省; "" until known. */
    public String getProvince() {
        return province;
    }

    /** City, for example 石家庄市 (for 北京 and the other municipalities the municipality); "" until known. */
    public String getCity() {
        return city;
    }

    /** District or county, for example 长安区; "" until known. */
    public String getDistrict() {
        return district;
    }

    /** Township (街道, 镇, 乡, ...), taken from the address line; "" when the address names none. */
    public String getTown() {
        return town;
    }

    /** Street or road name; "" until known. */
    public String getStreet() {
        return street;
    }

    /** The whole address as one line; "" until known. */
    public String getAdrStr() {
        return adrStr;
    }

    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static long ageMs(Location location) {
        return (SystemClock.elapsedRealtimeNanos() - location.getElapsedRealtimeNanos()) / 1000000L;
    }

    /**
     * GPS and network fixes both arrive; a fix is taken when it is the first, when the last one is
     * getting old, when it is at least as accurate, or when it comes from the same provider as the
     * last one (a moving device). An older or a less accurate fix from the other provider is
     * dropped, so a GPS track is not mixed with rough network points.
     */
    private static boolean isBetter(Location location, Location last) {
        if (last == null) {
            return true;
        }
        long delta = (location.getElapsedRealtimeNanos() - last.getElapsedRealtimeNanos()) / 1000000L;
        if (delta > 2 * INTERVAL_MS) {
            return true;
        }
        if (delta < 0) {
            return false;
        }
        if (location.hasAccuracy() && last.hasAccuracy() && location.getAccuracy() <= last.getAccuracy()) {
            return true;
        }
        return TextUtils.equals(location.getProvider(), last.getProvider());
    }

    private void onNewFix(final Location location) {
        lastFix = location;
        LatLng bd = LFormat.GpsToBD(new LatLng(location.getLatitude(), location.getLongitude()));
        lat = bd.latitude;
        lng = bd.longitude;

        boolean needAddress = lastGeocoded == null || location.distanceTo(lastGeocoded) >= GEOCODE_DISTANCE_M;
        if (needAddress && !geocoding && Geocoder.isPresent()) {
            // The event for this fix waits for the address, so it carries the right province and
            // city. Fixes that arrive meanwhile are posted at once with the old address.
            geocoding = true;
            final Context appContext = context;
            geocodeExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    final Address address = lookUp(appContext, location);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (appContext != context) {
                                // Started again for another application meanwhile.
                                return;
                            }
                            geocoding = false;
                            if (address != null) {
                                applyAddress(address);
                                lastGeocoded = location;
                            }
                            // A newer fix has already been posted; this one is not sent again.
                            if (lastFix == location) {
                                postFix();
                            }
                        }
                    });
                }
            });
        } else {
            postFix();
        }
    }

    private static Address lookUp(Context context, Location location) {
        try {
            List<Address> list = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (list != null && !list.isEmpty()) {
                return list.get(0);
            }
        } catch (Exception e) {
            // No network or no geocoding service: the fix goes out with the old address.
            e.printStackTrace();
        }
        return null;
    }

    private void applyAddress(Address address) {
        province = nonNull(address.getAdminArea());
        String locality = nonNull(address.getLocality());
        String subAdmin = nonNull(address.getSubAdminArea());
        city = !locality.isEmpty() ? locality : (!subAdmin.isEmpty() ? subAdmin : province);
        district = nonNull(address.getSubLocality());
        if (district.isEmpty() && !subAdmin.equals(city)) {
            district = subAdmin;
        }
        street = nonNull(address.getThoroughfare());

        String line = address.getMaxAddressLineIndex() >= 0 ? nonNull(address.getAddressLine(0)) : "";
        town = findTown(line);
        if (!line.isEmpty()) {
            adrStr = line;
        } else {
            StringBuilder sb = new StringBuilder(province);
            if (!city.equals(province)) {
                sb.append(city);
            }
            sb.append(district).append(town).append(street).append(nonNull(address.getSubThoroughfare()));
            adrStr = sb.toString();
        }
    }

    /**
     * The township named in the address line after the district (or city), for example
     * 中关村街道 in 中国北京市海淀区中关村街道中关村大街27号.
     */
    private String findTown(String line) {
        if (line.isEmpty()) {
            return "";
        }
        String rest = line;
        String anchor = !district.isEmpty() ? district : city;
        int index = anchor.isEmpty() ? -1 : rest.indexOf(anchor);
        if (index < 0) {
            return "";
        }
        rest = rest.substring(index + anchor.length());
        Matcher matcher = TOWN.matcher(rest);
        return matcher.find() ? matcher.group(1) : "";
    }

    private void postFix() {
        LocationMsg msg = new LocationMsg();
        msg.setLat(lat);
        msg.setLng(lng);
        msg.setProvince(province);
        msg.setCity(city);
        EventMain<LocationMsg> event = new EventMain<>();
        event.setType("11");
        event.setEntity(msg);
        EventBus.getDefault().post(event);
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
