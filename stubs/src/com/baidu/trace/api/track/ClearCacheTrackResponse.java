// Stand-in for the Baidu trace SDK's ClearCacheTrackResponse: the stand-in never sends one.
package com.baidu.trace.api.track;

public class ClearCacheTrackResponse {
}
