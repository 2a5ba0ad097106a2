/*
 * Seven priority levels, listed from UI_TOP down to BG_LOW.
 */
package com.fenbelix.sdk.utils.task;

public enum  Priority {
    UI_TOP,
    UI_NORMAL,
    UI_LOW,
    DEFAULT,
    BG_TOP,
    BG_NORMAL,
    BG_LOW
}
