/*
 * Robolectric tests of the static helpers in LFormat and LPinYinUtil. Native graphics mode makes
 * Bitmap encoding and decoding real, so the image check works on actual PNG bytes. Each test
 * stands alone; the date test changes the default time zone and restores it in finally.
 */
package com.qf.insect.utils;

import android.graphics.Bitmap;

import com.baidu.mapapi.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the screens rest on: input checks, date texts, track sums, the city chooser's order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LFormatTest {

    @Test
    public void phoneLandlineMailAndSpecialCharacterChecks() {
        assertTrue(LFormat.isMobileNum("13800138000"));
        // A second digit of 2 fails, and ten digits fail. A landline passes with or without a
        // dash, but a trailing letter fails. A space or Chinese characters count as special, while
        // letters and digits alone do not.
        assertFalse(LFormat.isMobileNum("12800138000"));
        assertFalse(LFormat.isMobileNum("1380013800"));
        assertTrue(LFormat.isStudioPhone("010-55550100"));
        assertTrue(LFormat.isStudioPhone("07551234567"));
        assertFalse(LFormat.isStudioPhone("13800138000x"));
        assertTrue(LFormat.isEmail("forest01@example.com"));
        assertFalse(LFormat.isEmail("forest01@example"));
        assertFalse(LFormat.isSpecialChar("abc123"));
        assertTrue(LFormat.isSpecialChar("abc 123"));
        assertTrue(LFormat.isSpecialChar("林场01"));
    }

    @Test
    public void onlyAFileThatDecodesAsAPictureIsAnImage() throws Exception {
        // A real PNG saved under a .jpg name passes, while text under a .jpg name and a missing
        // file both fail, so isImage judges by content, not by extension.
        File picture = File.createTempFile("pic", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File text = File.createTempFile("note", ".jpg");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not a picture".getBytes("UTF-8"));
        }
        assertTrue(LFormat.isImage(picture.getPath()));
        assertFalse(LFormat.isImage(text.getPath()));
        assertFalse(LFormat.isImage(picture.getPath() + ".missing"));
    }

    @Test
    public void millisecondStampsBecomeDateTexts() {
        TimeZone zone = TimeZone.getDefault();
        // The zone is fixed at GMT+8 so the expected texts don't depend on the machine. It is
        // restored in finally so other tests keep their own zone.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        try {
            String stamp = "1577849645000"; // 2020-01-01 11:34:05 in China
            assertEquals("2020-01-01 11:34", LFormat.stampToDate(stamp));
            assertEquals("2020-01-01", LFormat.stampToDay(stamp));
            assertEquals("2020-01-01 11:34:05", LFormat.stampToSec(stamp));
            assertEquals("11:34", LFormat.stampToHourM(stamp));
            assertEquals("01-01", LFormat.stampToMonDay(stamp));
            // A text that isn't a stamp comes back unchanged from stampToDay, and null gives "".
            assertEquals("2020-01-01", LFormat.stampToDay("2020-01-01"));
            assertEquals("", LFormat.stampToDay(null));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void trackLengthAndAreaAreSummedOverItsPoints() {
        // About 100 m a side near the equator.
        double d = 100 / 111319.49;
        // One degree of longitude at the equator is about 111319.49 m, so d degrees is about 100
        // m. The four points give three 100 m sides, and the length must be 300 ± 1 m, with no
        // closing side added.
        List<LatLng> square = Arrays.asList(new LatLng(0, 0), new LatLng(0, d), new LatLng(d, d), new LatLng(d, 0));
        assertEquals(300, LFormat.getBDiSum(square), 1);
        // The area of the closed square is about 10000 m² (± 50). Two points enclose nothing, so
        // they give exactly 0.
        assertEquals(10000, LFormat.getBDArea(square), 50);
        assertEquals(0, LFormat.getBDArea(square.subList(0, 2)), 0);
    }

    @Test
    public void citiesSortByPinyinInitialAndAreFoundByInitialsOrChinese() {
        List<String> cities = new ArrayList<>(Arrays.asList("西安市", "北京市", "重庆市", "阿拉善盟"));
        Collections.sort(cities, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                // Cities sort by the pinyin letter of their first character: 阿 A, 北 B, 重 C (read
                // chong), 西 X. A name that starts with a digit gets "#".
                return LPinYinUtil.getFirstLetter(a).compareTo(LPinYinUtil.getFirstLetter(b));
            }
        });
        assertEquals(Arrays.asList("阿拉善盟", "北京市", "重庆市", "西安市"), cities);
        // getSpells gives upper-case initials ("BJS"). Both "bj" and "北京" give a part of that, so
        // typed initials in either case and Chinese text all find the city.
        assertEquals("BJS", LPinYinUtil.getSpells("北京市"));
        assertTrue(LPinYinUtil.getSpells("北京市").contains(LPinYinUtil.getSpells("bj")));
        assertTrue(LPinYinUtil.getSpells("北京市").contains(LPinYinUtil.getSpells("北京")));
        assertEquals("#", LPinYinUtil.getFirstLetter("1号林场"));
    }
}
