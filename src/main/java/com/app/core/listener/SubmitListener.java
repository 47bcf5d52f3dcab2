/*
 * Declares one callback that submits four strings: mode, result, difficulty and offer.
 */
package com.app.core.listener;

public interface SubmitListener {
    void onSubmit(String mode, String result, String difficulty, String offer);
}
