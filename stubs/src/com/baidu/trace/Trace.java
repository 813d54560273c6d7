// Stand-in for the Baidu trace (Yingyan) SDK's Trace: names the service and entity a trace is
// gathered for.
package com.baidu.trace;

public class Trace {

    final long serviceId;
    final String entityName;

    public Trace(long serviceId, String entityName, boolean isNeedObjectStorage) {
        this.serviceId = serviceId;
        this.entityName = entityName;
    }
}
