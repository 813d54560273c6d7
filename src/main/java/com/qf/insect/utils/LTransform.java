package com.qf.insect.utils;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

/**
 * Coordinate conversions for showing map points to the user: Baidu BD-09 back to GPS WGS-84, and
 * decimal degrees to degrees, minutes and seconds.
 */
public class LTransform {

    /**
     * Converts a BD-09 point to WGS-84. Returns {longitude, latitude}: index 0 is the longitude
     * and index 1 the latitude. The forward conversion (LFormat.GpsToBD) has no closed-form
     * inverse, so the WGS-84 point is refined until its BD-09 image matches the given point to
     * about a millimetre.
     */
    public static double[] bd09ToWgs84(LatLng bd) {
        double wgsLat = bd.latitude;
        double wgsLng = bd.longitude;
        for (int i = 0; i < 20; i++) {
            LatLng image = LFormat.GpsToBD(new LatLng(wgsLat, wgsLng));
            double dLat = image.latitude - bd.latitude;
            double dLng = image.longitude - bd.longitude;
            wgsLat -= dLat;
            wgsLng -= dLng;
            if (Math.abs(dLat) < 1e-8 && Math.abs(dLng) < 1e-8) {
                break;
            }
        }
        return new double[]{wgsLng, wgsLat};
    }

    /**
     * Decimal degrees as degrees, minutes and seconds, seconds to two decimals. For example
     * 116.5 gives 116°30'0.00" and -0.25 gives -0°15'0.00".
     */
    public static String DDtoDMS(double dd) {
        String sign = dd < 0 ? "-" : "";
        // Rounded to hundredths of a second first, so 59.999" carries into the next minute.
        long hundredths = Math.round(Math.abs(dd) * 360000.0);
        long degrees = hundredths / 360000;
        long minutes = (hundredths % 360000) / 6000;
        double seconds = (hundredths % 6000) / 100.0;
        return sign + degrees + "°" + minutes + "'" + String.format(Locale.US, "%.2f", seconds) + "\"";
    }
}
