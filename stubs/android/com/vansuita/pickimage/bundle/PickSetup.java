package com.vansuita.pickimage.bundle;

import java.io.Serializable;

/** Stand-in for PickImage's PickSetup (com.github.jrvansuita:PickImage): the default setup, camera and gallery. */
public class PickSetup implements Serializable {
}
