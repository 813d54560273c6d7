package com.qf.insect.activity;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.base.BaseFragment;
import com.qf.insect.fragment.MainFragment;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import static org.robolectric.Shadows.shadowOf;

/** What the tests of identification, query, appraisal, field data, news and broadcast read from screens. */
public final class IdentifyScreens {

    private IdentifyScreens() {
    }

    /** The address the device's geocoder gives for any position (set by locateAt). */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        static Address address;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return address == null ? Collections.<Address>emptyList() : Collections.singletonList(address);
        }

        @Resetter
        public static void reset() {
            address = null;
        }
    }

    /**
     * Puts the device at a place: a recent GPS fix (a point of its own for each city) whose
     * address the geocoder gives, as the last known position and as a new fix.
     */
    public static void locateAt(Context context, String province, String city, String line) {
        Address address = new Address(Locale.CHINA);
        address.setAdminArea(province);
        address.setLocality(city);
        address.setAddressLine(0, line);
        CityGeocoder.address = address;
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(20 + (city.hashCode() & 0xff) / 10.0);
        fix.setLongitude(100 + (city.hashCode() >> 8 & 0xff) / 10.0);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(manager).simulateLocation(fix);
    }

    /** The first view showing the text, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the list that shows the text. */
    public static View row(View list, String text) {
        View row = find(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * True once the main screen's first loads are answered (no progress dialog left open), so a
     * screen opened from it is not caught by their end: closing a progress dialog cancels the
     * latest request of the app.
     */
    public static Callable<Boolean> settled(final MainActivity main) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                    if (f instanceof BaseFragment && ((BaseFragment) f).customProDialog != null
                            && ((BaseFragment) f).customProDialog.isShowing()) {
                        return false;
                    }
                }
                return !main.customProDialog.isShowing();
            }
        };
    }

    /** Taps an entry of the main screen's menu grid. */
    public static void menu(MainActivity main, int position) {
        AdapterView<?> grid = (AdapterView<?>) fragment(main, MainFragment.class).getView().findViewById(R.id.gv_main);
        grid.performItemClick(null, position, position);
    }

    /**
     * Lets a camera test use the FileProvider afresh: the provider keeps its roots in a static
     * cache, which outlives the test that filled it, with that test's (deleted) cache folder.
     */
    public static void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        synchronized (cache.get(null)) {
            ((Map<?, ?>) cache.get(null)).clear();
        }
    }

    /** A small JPEG as a gallery or camera hands it over. */
    public static File photo(Context context, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 64, 48);
        g.setColor(Color.BLACK);
        g.fillOval(20, 12, 24, 24);
        g.dispose();
        File file = new File(context.getExternalCacheDir(), "photo_" + rgb + ".jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }
}
