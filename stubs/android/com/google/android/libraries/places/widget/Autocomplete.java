package com.google.android.libraries.places.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Places SDK's Autocomplete. The intent opens the SDK's search screen, which is a
 * host screen here: it is started for a result with the requested field names in the extra
 * "places/fields" (ArrayList of Place.Field names) and answers RESULT_OK with the picked place's
 * requested fields as extras named by those names: "ID", "NAME", "ADDRESS" (String) and "LAT_LNG"
 * (double[] {latitude, longitude}). Called members only.
 */
public final class Autocomplete {

    public static final String EXTRA_FIELDS = "places/fields";
    private static final String SEARCH_SCREEN = "com.google.android.libraries.places.widget.AutocompleteActivity";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        double[] latLng = intent.getDoubleArrayExtra(Place.Field.LAT_LNG.name());
        return new Place(intent.getStringExtra(Place.Field.ADDRESS.name()),
                latLng == null ? null : new LatLng(latLng[0], latLng[1]));
    }

    public static class IntentBuilder {
        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
            this.fields = fields;
        }

        /** Throws IllegalStateException before Places.initialize, as the SDK does. */
        public Intent build(Context context) {
            if (!Places.isInitialized()) {
                throw new IllegalStateException("Places must be initialized first.");
            }
            ArrayList<String> names = new ArrayList<>();
            for (Place.Field field : fields) {
                names.add(field.name());
            }
            return new Intent()
                    .setComponent(new ComponentName(context.getPackageName(), SEARCH_SCREEN))
                    .putExtra("places/mode", mode.name())
                    .putStringArrayListExtra(EXTRA_FIELDS, names);
        }
    }
}
