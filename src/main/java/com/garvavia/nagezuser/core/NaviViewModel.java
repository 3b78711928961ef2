/*
 * Keeps one Integer in LiveData that observers of this ViewModel can watch and that changeValue
 * updates.
 */
package com.garvavia.nagezuser.core;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class NaviViewModel extends ViewModel {
    private MutableLiveData<Integer> data = new MutableLiveData<>();

    public MutableLiveData<Integer> getData() {
        return this.data;
    }

    public void changeValue(int i) {
        // setValue must run on the main thread, and it notifies active observers right away.
        this.data.setValue(i);
    }
}
