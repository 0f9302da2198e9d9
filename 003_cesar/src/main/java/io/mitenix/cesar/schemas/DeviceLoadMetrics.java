/*
 * Declares a serializable type with no fields and only an empty public constructor.
 */
package io.mitenix.cesar.schemas;

import java.io.Serializable;

public class DeviceLoadMetrics implements Serializable {

    public DeviceLoadMetrics() {}
}
