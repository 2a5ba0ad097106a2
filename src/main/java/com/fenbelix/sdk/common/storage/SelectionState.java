package com.fenbelix.sdk.common.storage;

public class SelectionState {
    /**
     * Process-wide fields that start as null and -1 and keep their values until reassigned.
     */
    public static String selectedPath = null;
    public static int selectedIndex = -1;
}
