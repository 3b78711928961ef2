package com.huawei.hms.maps;

/** Stand-in for HMS Map Kit's UiSettings. */
public final class UiSettings {

    private boolean mapToolbarEnabled = true;

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }
}
