package com.vansuita.pickimage.bean;

import android.net.Uri;

import com.vansuita.pickimage.enums.EPickType;

/**
 * Stand-in for PickImage's PickResult: the picked image's source, its Uri, and for a camera shot
 * the path of the file it was written to. Called members only.
 */
public class PickResult {

    private final EPickType pickType;
    private final Uri uri;
    private final String path;

    public PickResult(EPickType pickType, Uri uri, String path) {
        this.pickType = pickType;
        this.uri = uri;
        this.path = path;
    }

    public EPickType getPickType() {
        return pickType;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }
}
