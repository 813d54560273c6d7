// Stand-in for the Baidu map SDK's MKOfflineMap. There are no map tiles behind it: it holds a small
// catalogue of the offline packages (the national base package, id 1, and a few provinces with
// their cities, each with an id and a size in bytes) and keeps how much of each package was
// "downloaded" in the application's preferences (the SDK keeps its packages on the device).
// start() downloads a province's cities (or a city without districts) after the base package, one
// package after another, a fixed number of bytes per step; each step runs on the main thread and
// tells the listener onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityID), as the SDK does.
// getUpdateInfo/getAllUpdateInfo answer from what was downloaded so far.
package com.baidu.mapapi.map.offline;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MKOfflineMap {

    private static final int TYPE_DOWNLOAD_UPDATE = 0;
    private static final int BASE_PACKAGE = 1;
    /** Bytes fetched per download step. */
    private static final long STEP = 4L * 1024 * 1024;

    /** One package of the catalogue. */
    private static class City {
        final int id;
        final String name;
        final long size;
        final City[] children;

        City(int id, String name, long size) {
            this.id = id;
            this.name = name;
            this.size = size;
            this.children = null;
        }

        /** A province: its data are those of its cities. */
        City(int id, String name, City... children) {
            this.id = id;
            this.name = name;
            this.size = 0;
            this.children = children;
        }
    }

    private static final Map<Integer, City> CATALOGUE = new LinkedHashMap<>();

    private static void add(City city) {
        CATALOGUE.put(city.id, city);
        if (city.children != null) {
            for (City child : city.children) {
                add(child);
            }
        }
    }

    static {
        add(new City(BASE_PACKAGE, "全国基础包", 6800000L));
        add(new City(131, "北京市", 36200000L));
        add(new City(289, "上海市", 27900000L));
        add(new City(25, "河北省",
                new City(150, "石家庄市", 12600000L),
                new City(154, "承德市", 9300000L),
                new City(265, "唐山市", 10100000L)));
        add(new City(19, "辽宁省",
                new City(58, "沈阳市", 14800000L),
                new City(167, "大连市", 13200000L),
                new City(184, "丹东市", 7400000L)));
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** Packages waiting to be fetched, the first one being fetched now. */
    private final List<City> mQueue = new ArrayList<>();
    private MKOfflineMapListener mListener;

    public boolean init(MKOfflineMapListener listener) {
        mListener = listener;
        return true;
    }

    /** The package of that exact name (a province or a city), or null when there is none. */
    public ArrayList<MKOLSearchRecord> searchCity(String cityName) {
        for (City city : CATALOGUE.values()) {
            if (city.name.equals(cityName)) {
                ArrayList<MKOLSearchRecord> result = new ArrayList<>();
                result.add(record(city));
                return result;
            }
        }
        return null;
    }

    /** The local state of a package that was (partly) downloaded, else null. */
    public MKOLUpdateElement getUpdateInfo(int cityID) {
        City city = CATALOGUE.get(cityID);
        if (city == null || !store().contains(String.valueOf(cityID))) {
            return null;
        }
        MKOLUpdateElement element = new MKOLUpdateElement();
        element.cityID = cityID;
        element.cityName = city.name;
        element.ratio = (int) (downloaded(city) * 100 / city.size);
        return element;
    }

    /** Every package held locally, or null when there is none. */
    public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        ArrayList<MKOLUpdateElement> list = new ArrayList<>();
        for (City city : CATALOGUE.values()) {
            MKOLUpdateElement element = getUpdateInfo(city.id);
            if (element != null) {
                list.add(element);
            }
        }
        return list.isEmpty() ? null : list;
    }

    /** Starts (or resumes) the download of a city, or of all cities of a province. */
    public boolean start(int cityID) {
        City city = CATALOGUE.get(cityID);
        if (city == null) {
            return false;
        }
        boolean idle = mQueue.isEmpty();
        City base = CATALOGUE.get(BASE_PACKAGE);
        if (downloaded(base) < base.size && !mQueue.contains(base)) {
            mQueue.add(base);
        }
        for (City c : city.children == null ? new City[]{city} : city.children) {
            if (downloaded(c) < c.size && !mQueue.contains(c)) {
                mQueue.add(c);
            }
        }
        if (idle && !mQueue.isEmpty()) {
            mHandler.post(mStep);
        }
        return true;
    }

    /** Deletes the local data of a city (or of a province's cities). */
    public boolean remove(int cityID) {
        City city = CATALOGUE.get(cityID);
        if (city == null) {
            return false;
        }
        SharedPreferences.Editor editor = store().edit();
        for (City c : city.children == null ? new City[]{city} : city.children) {
            mQueue.remove(c);
            editor.remove(String.valueOf(c.id));
        }
        editor.apply();
        return true;
    }

    /** Stops downloading and telling the listener; what was fetched stays. */
    public void destroy() {
        mHandler.removeCallbacks(mStep);
        mQueue.clear();
        mListener = null;
    }

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            if (mQueue.isEmpty()) {
                return;
            }
            City city = mQueue.get(0);
            long done = Math.min(city.size, downloaded(city) + STEP);
            store().edit().putLong(String.valueOf(city.id), done).apply();
            if (done == city.size) {
                mQueue.remove(0);
            }
            if (mListener != null) {
                mListener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, city.id);
            }
            if (!mQueue.isEmpty()) {
                mHandler.post(this);
            }
        }
    };

    private static MKOLSearchRecord record(City city) {
        MKOLSearchRecord record = new MKOLSearchRecord();
        record.cityID = city.id;
        if (city.children != null) {
            record.childCities = new ArrayList<>();
            for (City child : city.children) {
                record.childCities.add(record(child));
            }
        }
        return record;
    }

    private static long downloaded(City city) {
        return store().getLong(String.valueOf(city.id), 0L);
    }

    private static SharedPreferences store() {
        return SDKInitializer.getContext().getSharedPreferences("baidu_offline_map", Context.MODE_PRIVATE);
    }
}
