package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;

/** Stand-in for HMS Map Kit's CameraUpdate: a move of the camera, made by CameraUpdateFactory. */
public final class CameraUpdate {

    interface Move {
        CameraPosition apply(CameraPosition current, int width, int height);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
