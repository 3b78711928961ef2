/*
 * Maps a 1-based time slot id string to a localized label, from a list rebuilt from string
 * resources on each lookup using the Context given to the constructor.
 */
package com.garvavia.nagezuser.core;

import android.content.Context;
import android.util.Log;

import com.garvavia.nagezuser.R;

import java.util.ArrayList;

public class TimeTable {
    Context context;

    public TimeTable(Context context) {
        this.context = context;
    }

    // Ids are 1-based; an unknown or malformed id yields an empty string.
    public String timeTableIdToString(String timeTableId) {
        // Every lookup is logged at error level, including ids that then fail.
        Log.e("String", "++ " + timeTableId);
        try {
            // An id of "3" gives index 2, time_one_half_hour; "0" gives index -1 and "6" runs past
            // the end, and both throw and return the empty string.
            return timeTable().get(Integer.parseInt(timeTableId) - 1);
        } catch (Exception unused) {
            return "";
        }
    }

    /**
     * List order defines the ids: 1 time_half_hour, 2 time_one_hour, 3 time_one_half_hour, 4
     * time_two_hour, 5 time_more_two.
     */
    private ArrayList<String> timeTable() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(this.context.getString(R.string.time_half_hour));
        arrayList.add(this.context.getString(R.string.time_one_hour));
        arrayList.add(this.context.getString(R.string.time_one_half_hour));
        arrayList.add(this.context.getString(R.string.time_two_hour));
        arrayList.add(this.context.getString(R.string.time_more_two));
        return arrayList;
    }
}
