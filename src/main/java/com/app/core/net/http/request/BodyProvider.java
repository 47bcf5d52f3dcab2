/*
 * Contract for a request that can size, fill and clear its outgoing payload.
 */
package com.app.core.net.http.request;

interface BodyProvider {

    int getSize();
    void fillPayload(Payload payload) throws Exception;
    void reset();
    void clearBody();

}
