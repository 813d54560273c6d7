// Stand-in for the Baidu map SDK's MKOLUpdateElement: the local download state of one city.
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {

    public int cityID;
    public String cityName;
    /** Downloaded part, 0 to 100. */
    public int ratio;
}
