/*
 * Holds two fixed integer constants, with no logic of its own.
 */
package com.garvavia.nagezuser.featuresV2.restaurant;

public class TempResInfo {

    public static final int BRANCH_ID = 853;
    public static final int PLACE_ID = 37;
}
