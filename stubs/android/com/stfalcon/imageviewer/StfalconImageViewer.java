package com.stfalcon.imageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.stfalcon.imageviewer.loader.ImageLoader;

import java.util.List;

/**
 * Stand-in for the Stfalcon image viewer (com.github.stfalcon-studio:StfalconImageViewer): a
 * full-screen dialog showing the images it is given through their loader, from the start
 * position; a tap shows the next one. Called members only.
 */
public class StfalconImageViewer<T> {

    private final Dialog dialog;

    private StfalconImageViewer(Builder<T> builder) {
        dialog = new Dialog(builder.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView view = new ImageView(builder.context);
        view.setBackgroundColor(Color.BLACK);
        int[] position = {builder.startPosition};
        builder.loader.loadImage(view, builder.images.get(position[0]));
        // A tap steps to the next image and wraps after the last, whereas the library moves
        // between images by swiping.
        view.setOnClickListener(v -> {
            position[0] = (position[0] + 1) % builder.images.size();
            builder.loader.loadImage(view, builder.images.get(position[0]));
        });
        dialog.setContentView(view);
    }

    public static class Builder<T> {
        private final Context context;
        private final List<T> images;
        private final ImageLoader<T> loader;
        private int startPosition;

        public Builder(Context context, List<T> images, ImageLoader<T> loader) {
            this.context = context;
            this.images = images;
            this.loader = loader;
        }

        public Builder<T> withStartPosition(int position) {
            startPosition = position;
            return this;
        }

        public StfalconImageViewer<T> show() {
            StfalconImageViewer<T> viewer = new StfalconImageViewer<>(this);
            viewer.dialog.show();
            return viewer;
        }
    }
}
