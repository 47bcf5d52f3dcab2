/*
 * Callbacks from the adapter to its host screen; onResultReceived calls updateEmptyState after
 * each reply.
 */
package com.jalrolix.templatecomment;

public interface TemplateActionListener {
    void scrollToLast();
    void onRefreshed();
    void updateEmptyState();
}
