/*
 * Unchecked exception the calculator throws when an expression cannot be parsed or evaluated.
 */
package com.selrenor.photolocker.controlview.photofaker;

public class ExpressionException extends RuntimeException {
    public ExpressionException(String message) {
        super(message);
    }
}
