/*
 * Integer codes for two location modes: GPS plus network, or GPS only.
 */
package com.qf.insect.model;

public class LocationMode {

    //(GPS+网络)
    public static final int Hight_Accuracy = 100;

    //(GPS)
    public static final int Device_GPS = 110;
}
