package com.stfalcon.imageviewer.loader;

import android.widget.ImageView;

/** Stand-in for the Stfalcon image viewer's ImageLoader: puts one image into the viewer's view. */
public interface ImageLoader<T> {
    void loadImage(ImageView imageView, T image);
}
