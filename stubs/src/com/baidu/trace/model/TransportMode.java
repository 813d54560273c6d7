// Stand-in for the Baidu trace SDK's TransportMode: the way of moving a track is corrected for.
package com.baidu.trace.model;

public enum TransportMode {
    walking
}
