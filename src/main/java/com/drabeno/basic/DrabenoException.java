/*
 * Checked exception with a message and cause, thrown by JsonResponse parsing.
 */
package com.drabeno.basic;

public class DrabenoException extends Exception {
    private static final long serialVersionUID = 1L;

    public DrabenoException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
