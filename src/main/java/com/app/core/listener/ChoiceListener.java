/*
 * Declares callbacks for a choice, a confirmation that also carries a position, and a dismissal.
 */
package com.app.core.listener;

public interface ChoiceListener {
    void onChoiceMade(int action, String message, boolean reload, boolean showMessage);

    void onConfirmed(int action, String message, boolean reload, boolean showMessage, int position);

    void onDismissed();
}
