/*
 * Declares an empty public class with no fields, methods or constructors of its own.
 */
package app.device.info;

public class DeviceBase {
}
