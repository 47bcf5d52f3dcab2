/*
 * Lists the touch states a view can be in, such as dragging, flinging or zooming.
 */
package com;

enum TouchMode
{
    NONE, DRAG, ZOOM, FLING, ANIMATE_ZOOM;

    private TouchMode()
    {
    }
}
