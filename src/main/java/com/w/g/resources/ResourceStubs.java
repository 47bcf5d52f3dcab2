/*
 * Declares only a private constructor, so it holds nothing and cannot be instantiated.
 */
package com.w.g.resources;

public final class ResourceStubs {
    private ResourceStubs() {
    }
}
