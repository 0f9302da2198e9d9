/*
 * Serializable type with no fields or methods.
 */
package io.mitenix.cesar.box.schemas;

import java.io.Serializable;

public class DeviceLoadMetrics implements Serializable {

}
