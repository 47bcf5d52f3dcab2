/*
 * Declares one callback that delivers an entered text string.
 */
package com.app.core.listener;

public interface TextListener {
    void onTextEntered(String text);
}
