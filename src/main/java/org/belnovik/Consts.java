/*
 * Holds two service identifier strings as compile-time constants.
 */
package org.belnovik;

public class Consts {

    public static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";
    public static final String REVMOB_APP_ID = "YOUR_REVMOB_APP_ID";
}
