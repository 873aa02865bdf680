/*
 * Declares an empty generic holder bound to DrabenoEntity subtypes.
 */
package com.drabeno.service.http;

import com.drabeno.basic.DrabenoEntity;

public class EntityStore<T extends DrabenoEntity> {
}
