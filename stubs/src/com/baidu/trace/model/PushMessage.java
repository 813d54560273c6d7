// Stand-in for the Baidu trace SDK's PushMessage: a server push; the stand-in sends none.
package com.baidu.trace.model;

public class PushMessage {
}
