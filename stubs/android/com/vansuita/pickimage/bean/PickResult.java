package com.vansuita.pickimage.bean;

import android.net.Uri;

import com.vansuita.pickimage.enums.EPickType;

/** Stand-in for PickImage's PickResult: the picked image's source, its file path (camera) and its Uri. */
public class PickResult {

    private final EPickType pickType;
    private final String path;
    private final Uri uri;

    public PickResult(EPickType pickType, String path, Uri uri) {
        this.pickType = pickType;
        this.path = path;
        this.uri = uri;
    }

    public EPickType getPickType() {
        return pickType;
    }

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }
}
