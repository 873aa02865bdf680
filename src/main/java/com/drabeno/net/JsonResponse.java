/*
 * Holds a reply's raw text and parses it into an object or array only when asked, parsing afresh
 * on each call. Failures come back as DrabenoException.
 */
package com.drabeno.net;

import com.drabeno.basic.DrabenoException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A reply text, parsed when it is read. */
public class JsonResponse {
    private final String text;

    public JsonResponse(String text) {
        this.text = text;
    }

    public JSONObject getJsonObject() throws DrabenoException {
        if (text == null) {
            // Null text gives an exception with no cause; a parse failure keeps the JSONException
            // as the cause.
            throw new DrabenoException("no response text", null);
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new DrabenoException("invalid JSON object", e);
        }
    }

    /**
     * Text holding an object fails here, and array text fails in getJsonObject, so callers must
     * know the reply's shape.
     */
    public JSONArray getArray() throws DrabenoException {
        if (text == null) {
            throw new DrabenoException("no response text", null);
        }
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            throw new DrabenoException("invalid JSON array", e);
        }
    }
}
