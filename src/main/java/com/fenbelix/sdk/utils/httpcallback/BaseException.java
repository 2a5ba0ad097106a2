/*
 * A checked exception that carries only the server's message text, read back through getMessage.
 */
package com.fenbelix.sdk.utils.httpcallback;

/**
 * A business error answered by the server ("success": false), carrying its message.
 */
public class BaseException extends Exception {

    public BaseException(String message) {
        super(message);
    }
}
