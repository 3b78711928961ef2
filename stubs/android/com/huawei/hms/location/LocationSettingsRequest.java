package com.huawei.hms.location;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for HMS LocationSettingsRequest: the requests a settings check is for. */
public class LocationSettingsRequest {

    /**
     * Nothing reads these requests, unlike HMS, whose settings check weighs them.
     */
    private final List<LocationRequest> requests;

    private LocationSettingsRequest(List<LocationRequest> requests) {
        this.requests = requests;
    }

    public static class Builder {
        private final List<LocationRequest> requests = new ArrayList<>();

        public Builder addLocationRequest(LocationRequest request) {
            requests.add(request);
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest(new ArrayList<>(requests));
        }
    }
}
