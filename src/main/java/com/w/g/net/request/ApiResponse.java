/*
 * Immutable pair of status code and body text, built once per answer and handed to the result
 * listener.
 */
package com.w.g.net.request;

/**
 * A form call's answer: the HTTP status code and the body text (empty unless the status is 200).
 */
public class ApiResponse {
    private final int statusCode;
    private final String body;

    public ApiResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }
}
