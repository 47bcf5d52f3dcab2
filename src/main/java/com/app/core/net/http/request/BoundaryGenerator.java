/*
 * Builds a boundary of four dashes followed by a random UUID's 32 hex digits.
 */
package com.app.core.net.http.request;

import java.util.UUID;

/**
 * A random multipart boundary.
 */
class BoundaryGenerator {
    static String generate() {
        return "----" + UUID.randomUUID().toString().replace("-", "");
    }
}
