/*
 * Mode value stored by ImageLoader.setMode; it has one constant.
 */
package com.drabeno.util;

public enum ImageMode {
    CORRECT
}
