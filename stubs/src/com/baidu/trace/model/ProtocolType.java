// Stand-in for the Baidu trace SDK's ProtocolType: how points would be sent to the server.
package com.baidu.trace.model;

public enum ProtocolType {
    HTTP
}
