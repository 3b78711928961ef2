package com.garvavia.nagezuser.core.layers;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.base.App;
import com.garvavia.nagezuser.core.network.ApiClient;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class PicassoClass {

    /**
     * Null until the first setImageWithAuthorization call, then reused by every later call, so the
     * Context passed on that first call is the one it keeps.
     */
    private static Picasso authorizedPicasso;

    /**
     * lat and lng go into the markers parameter exactly as given, with no encoding, so they must
     * already be plain decimal text.
     */
    public static void setImageForMap(String lat, String lng, final ImageView imageView) {
        final String finalUrl =
                ApiClient.host("https://maps.googleapis.com/maps/api/staticmap?") +
                        "zoom=15&size=600x300&maptype=roadmap&markers=color:red%7Clabel:C%7C" +
                        lat + "," + lng +
                        "&key=YOUR_GOOGLE_MAPS_API_KEY";

        // fit() holds the load until the ImageView has been measured, then scales to its bounds,
        // and centerInside keeps the whole map visible.
        Picasso.get()
                .load(finalUrl)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .fit()
                .centerInside()
                .placeholder(R.drawable.ic_placeholders)
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {

                        // The second attempt drops the OFFLINE policy and has no callback, so a
                        // failure here is neither retried nor reported.
                        Picasso.get()
                                .load(finalUrl)
                                .placeholder(R.drawable.ic_placeholders)
                                .fit()
                                .centerInside()
                                .into(imageView);
                    }
                });

    }

    /**
     * Follows the same cache-first, then-network flow as setImage, but through the authorized
     * Picasso instance.
     */
    public static void setImageWithAuthorization(String imageUrl, final ImageView imageView, Context context) {

        // Built once, around a client whose authenticator OkHttp calls only after a 401 challenge:
        // it then retries the request with the stored bearer token as Authorization. Its memory
        // cache is separate from that of Picasso.get().
        if (authorizedPicasso == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .authenticator(new Authenticator() {
                        @Override
                        public Request authenticate(Route route, Response response) throws IOException {
                            return response.request().newBuilder()
                                    .header("Authorization", App.getPrefManger().getAuthorization())
                                    .build();
                        }
                    })
                    .build();
            authorizedPicasso = new Picasso.Builder(context)
                    .downloader(new OkHttp3Downloader(client))
                    .build();
        }
        final Picasso picasso = authorizedPicasso;
        // A null or empty imageUrl becomes the bare scheme, so load() always gets a non-empty
        // string, since Picasso rejects an empty path.
        String url = "https://";

        if (imageUrl != null && !imageUrl.isEmpty())
            url = imageUrl;

        // Logged at error level on every call, not only on failure.
        Log.e("PicassoError", "==>" + url);
        final String finalUrl = url;
        picasso.load(url)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .fit()
                .centerInside()
                .placeholder(R.drawable.ic_placeholders)
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e("PicassoError", "==>" + e.getMessage());

                        // The retry uses the same authorized instance, so a 401 from the server
                        // still triggers the authenticator.
                        picasso
                                .load(finalUrl)
                                .placeholder(R.drawable.ic_placeholders)
                                .fit()
                                .centerInside()
                                .into(imageView);
                    }
                });

    }

    /**
     * Tries the cache only, then the network on error, and shows the placeholder during both
     * attempts.
     */
    public static void setImage(String imageUrl,
                                final ImageView imageView) {
        String url = "https://";

        if (imageUrl != null && !imageUrl.isEmpty())
            url = imageUrl;

        final String finalUrl = url;
        Picasso.get()
                .load(url)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .fit()
                .centerInside()
                .placeholder(R.drawable.ic_placeholders)
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {

                        Picasso.get()
                                .load(finalUrl)
                                .placeholder(R.drawable.ic_placeholders)
                                .fit()
                                .centerInside()
                                .into(imageView);
                    }
                });

    }

    /**
     * Works like setImage except that no placeholder is set on either attempt.
     */
    public static void setImageWithoutLoader(String imageUrl,
                                             final ImageView imageView) {
        String url = "https://";

        if (imageUrl != null && !imageUrl.isEmpty())
            url = imageUrl;

        final String finalUrl = url;
        Picasso.get()
                .load(url)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .fit()
                .centerInside()
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {

                        // Retries without OFFLINE, still with no placeholder.
                        Picasso.get()
                                .load(finalUrl)
                                .fit()
                                .centerInside()
                                .into(imageView);
                    }
                });

    }

    /**
     * uri is used as a filesystem path through new File, not parsed as a URI, and the retry
     * rebuilds the File from the same string.
     */
    public static void setImageFromFile(final String uri, final ImageView imageView) {

        Picasso.get()
                .load(new File(uri))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .fit()
                .centerInside()
                .placeholder(R.drawable.ic_placeholders)
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {
                        // Logs the first failure before retrying without OFFLINE.
                        AppLogger.log("Picasso", "onError " + e.getMessage());
                        Picasso.get()
                                .load(new File(uri))
                                .fit()
                                .centerInside()
                                .placeholder(R.drawable.ic_placeholders)
                                .into(imageView);
                    }
                });
    }

    /**
     * Makes a single attempt with Picasso's default network policy and no retry. centerCrop fills
     * the view and trims the overflow, unlike centerInside elsewhere, and success and failure are
     * only logged.
     */
    public static void setImageForStorge(String url, ImageView imageView) {
        Picasso.get().
                load(url).
                placeholder(R.drawable.ic_placeholders).
                fit().
                centerCrop().
                into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        AppLogger.log("Picasso", "onSuccess");
                    }

                    @Override
                    public void onError(Exception e) {
                        AppLogger.log("Exception", e.getMessage());
                    }
                });
    }
}
