package com.huawei.hms.maps;

/** Stand-in for HMS Map Kit's OnMapReadyCallback. */
public interface OnMapReadyCallback {
    void onMapReady(HuaweiMap huaweiMap);
}
