package com.drabeno.service;

import java.util.HashMap;

/** Data handed between screens by key. */
public class BackgroundService {
    private HashMap<String, Object> data = new HashMap<String, Object>();

    public Object getData(String key) {
        return data.get(key);
    }
}
