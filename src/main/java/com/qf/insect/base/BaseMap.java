/*
 * Collects request parameters by key, wrapping each value with a type tag that
 * BaseFragmentActivity.getMultipart reads to send a text field, one file or a list of files.
 * Putting an existing key again replaces its entry.
 */
package com.qf.insect.base;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseMap {

    /**
     * Tags checked by the switch in getMultipart; the int and double puts also use STR_TYPE, so
     * numbers are sent as text.
     */
    public static final String STR_TYPE = "str_type";
    public static final String FILE_TYPE = "file_type";
    public static final String FILELIST_TYPE = "typr_str";

    private Map<String, CustonInfo> map = new HashMap<>();

    public void put(String key, String obj) {
        CustonInfo<String> custonInfo = new CustonInfo<>();
        custonInfo.setType(STR_TYPE);
        custonInfo.setValue(obj);
        map.put(key, custonInfo);
    }

    public void put(String key, int obj) {
        CustonInfo<Integer> custonInfo = new CustonInfo<>();
        custonInfo.setType(STR_TYPE);
        custonInfo.setValue(obj);
        map.put(key, custonInfo);
    }

    public void put(String key, double obj) {
        CustonInfo<Double> custonInfo = new CustonInfo<>();
        custonInfo.setType(STR_TYPE);
        custonInfo.setValue(obj);
        map.put(key, custonInfo);
    }

    public void put(String key, File file) {
        // A missing file or a path that is not a regular file is silently dropped, and the key is
        // not added.
        if (file.exists() && file.isFile()) {
            CustonInfo<String> custonInfo = new CustonInfo<>();
            custonInfo.setType(FILE_TYPE);
            custonInfo.setValue(file.getAbsolutePath());
            map.put(key, custonInfo);
        }
    }

    public void put(String key, List<File> lfile) {
        List<String> lstr = new ArrayList<>();
        for (File file : lfile) {
            // Only existing regular files are kept, but the entry is stored even when the list
            // ends up empty, in which case no parts are sent.
            if (file.exists() && file.isFile()) {
                lstr.add(file.getAbsolutePath());
            }
        }
        CustonInfo<List<String>> custonInfo = new CustonInfo<>();
        custonInfo.setType(FILELIST_TYPE);
        custonInfo.setValue(lstr);
        map.put(key, custonInfo);
    }

    public Object get(String key) {
        CustonInfo info = map.get(key);
        if (info != null) {
            return info.getValue();
        }
        // Returns "" for a missing key; getDataTask appends this value for "action" to the base
        // URL.
        return "";
    }

    public Map<String, CustonInfo> getMap() {
        // Returns the backing map itself, so changes made by the caller show up in later requests.
        return map;
    }

    /**
     * A non-static inner class, so each instance is tied to its enclosing BaseMap.
     */
    public class CustonInfo<T> {
        private String type;
        private T value;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public T getValue() {
            return value;
        }

        public void setValue(T value) {
            this.value = value;
        }
    }
}
