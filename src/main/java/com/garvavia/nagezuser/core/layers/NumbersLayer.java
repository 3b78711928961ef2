/*
 * Swaps each Arabic-Indic digit in a string for its ASCII digit, one replaceAll pass per digit,
 * and leaves every other character as it is.
 */
package com.garvavia.nagezuser.core.layers;

public class NumbersLayer {
    /**
     * A null str throws NullPointerException on the first replaceAll.
     */
    public static String wrapToEnglish(String str) {
       str =str .replaceAll("٠", "0");
        str =str.replaceAll("١", "1");
        str =str.replaceAll("٢", "2");
        str =str.replaceAll("٣", "3");
        str =str.replaceAll("٤", "4");
        str =str .replaceAll("٥", "5");
        str =str .replaceAll("٦", "6");
        str =str .replaceAll("٧", "7");
        str =str.replaceAll("٨", "8");
        str =str.replaceAll("٩", "9");
         return str;
     }
}
