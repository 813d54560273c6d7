// Stand-in for the Baidu trace SDK's AddPointResponse: the stand-in never sends one.
package com.baidu.trace.api.track;

public class AddPointResponse {
}
