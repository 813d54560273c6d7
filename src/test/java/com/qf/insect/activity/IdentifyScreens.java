package com.qf.insect.activity;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.qf.insect.AppTestBase;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import static org.robolectric.Shadows.shadowOf;

/** The device's place and photos for the tests of identification, query, appraisal, field data, news and broadcast. */
public final class IdentifyScreens {

    private IdentifyScreens() {
    }

    /** The address the device's geocoder gives for any position (set by answer or locateAt). */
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

        /** Makes the geocoder answer this place (city and line may be null) for any position. */
        public static void answer(String province, String city, String line) {
            address = new Address(Locale.CHINA);
            address.setAdminArea(province);
            address.setLocality(city);
            if (line != null) {
                address.setAddressLine(0, line);
            }
        }
    }

    /**
     * Puts the device at a place: a recent GPS fix (a point of its own for each city) whose
     * address the geocoder gives, as the last known position and as a new fix.
     */
    public static void locateAt(Context context, String province, String city, String line) {
        CityGeocoder.answer(province, city, line);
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

    /** A small JPEG of this colour, as a gallery or camera hands it over. */
    public static File photo(Context context, int rgb) throws IOException {
        return AppTestBase.jpeg(new File(context.getExternalCacheDir(), "photo_" + rgb + ".jpg"), rgb);
    }
}
