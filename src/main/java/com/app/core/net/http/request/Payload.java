/*
 * Holds the outgoing bytes, their length and the ready flag that fillPayload sets.
 */
package com.app.core.net.http.request;

public class Payload {

    byte[] data;
    int length;
    boolean ready;

}
