package com.vansuita.pickimage.listeners;

import com.vansuita.pickimage.bean.PickResult;

/** Stand-in for PickImage's IPickResult: told of the image the user picked. */
public interface IPickResult {

    void onPickResult(PickResult r);
}
