/*
 * Public static mutable values, null and -1 until code assigns them.
 */
package com.fenbelix.sdk.common.storage;

public class SelectionState {
    public static String authToken = null;
    public static int serverVersionCode = -1;
}
