/*
 * Callbacks that receive the outgoing request and the ResponseReader holding its result.
 */
package com.app.core.net.http.request;

public interface RequestListener {

    void onResponse(ResponseReader response) throws Exception;
    void onRequest(HttpRequest request) throws Exception;

}
