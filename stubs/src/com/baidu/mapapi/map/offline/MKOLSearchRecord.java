// Stand-in for the Baidu map SDK's MKOLSearchRecord: a city of the offline map catalogue.
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;

public class MKOLSearchRecord {

    public int cityID;
    /** The districts of a province, or null when the city has none. */
    public ArrayList<MKOLSearchRecord> childCities;
}
