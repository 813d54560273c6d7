package com.qf.insect.model;

/**
 * One location fix (Baidu BD-09 coordinates) with its province and city, posted as the entity of
 * EventMain type "11". The setters are for the location utility that fills it.
 */
public class LocationMsg {

    private double lat;
    private double lng;
    private String province;
    private String city;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
