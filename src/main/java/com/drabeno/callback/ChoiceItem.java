/*
 * Serializable marker for items in choice lists and callbacks; DrabenoEntity implements it.
 */
package com.drabeno.callback;

public interface ChoiceItem extends java.io.Serializable {
}
