// Stand-in for the Baidu trace SDK's AddPointsResponse: the stand-in never sends one.
package com.baidu.trace.api.track;

public class AddPointsResponse {
}
