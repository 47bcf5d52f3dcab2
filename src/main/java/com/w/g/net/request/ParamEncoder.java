/*
 * A null map encodes as the empty object {}; otherwise JSONObject serialises the map's entries.
 */
package com.w.g.net.request;

import org.json.JSONObject;

import java.util.Map;

/**
 * Turns a request's parameter map into the JSON text sent (or encrypted) as the form's data.
 */
public class ParamEncoder {
    public static String encode(Map params) {
        return params == null ? "{}" : new JSONObject(params).toString();
    }
}
