/*
 * Declares one method, close, that a popup implements.
 */
package com.cydanix.picker;

/**
 * A popup that its close button and back key can close.
 */
interface BaseDialogController {
    void close();
}
