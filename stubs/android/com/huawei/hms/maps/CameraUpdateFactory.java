package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;

/** Stand-in for HMS Map Kit's CameraUpdateFactory. */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate((current, width, height) -> new CameraPosition.Builder().target(latLng).zoom(current.zoom).build());
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((current, width, height) -> position);
    }

    /** Centres the bounds and, once the map has a size, zooms so they fit inside the padding. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((current, width, height) -> {
            double west = Projection.worldX(bounds.southwest.longitude);
            double east = Projection.worldX(bounds.northeast.longitude);
            double north = Projection.worldY(bounds.northeast.latitude);
            double south = Projection.worldY(bounds.southwest.latitude);
            LatLng centre = Projection.fromWorld((west + east) / 2, (north + south) / 2);
            float zoom = current.zoom;
            // A map with no size yet keeps the current zoom here, whereas the SDK throws
            // IllegalStateException when this update is used before the map has been laid out.
            if (width > 2 * padding && height > 2 * padding) {
                double fit = Math.min((width - 2 * padding) / (256 * Math.max(east - west, 1e-9)),
                        (height - 2 * padding) / (256 * Math.max(south - north, 1e-9)));
                zoom = (float) Math.max(2, Math.min(21, Math.log(fit) / Math.log(2)));
            }
            return new CameraPosition.Builder().target(centre).zoom(zoom).build();
        });
    }
}
