package com.drabeno.service.http;

import com.drabeno.basic.DrabenoEntity.FieldInfoCache;

public class FieldInfoHolder {
    public FieldInfoCache cache;
}
