package com.vansuita.pickimage.enums;

/** Stand-in for PickImage's EPickType: where a picked image came from. */
public enum EPickType {
    CAMERA,
    GALLERY
}
