package com.huawei.hms.location;

/** Stand-in for HMS LocationAvailability; the stand-in client sends none. */
public class LocationAvailability {
}
