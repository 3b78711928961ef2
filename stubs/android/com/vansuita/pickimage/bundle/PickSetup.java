package com.vansuita.pickimage.bundle;

/**
 * Stand-in for PickImage's PickSetup (the dialog's options). The app keeps the defaults: camera
 * and gallery. Called members only.
 */
public class PickSetup {

    public PickSetup() {
    }
}
