/*
 * Declares a one-method callback contract that receives an int position.
 */
package com.viewpagerindicator;

public interface d0 {
    void a(int position);
}
