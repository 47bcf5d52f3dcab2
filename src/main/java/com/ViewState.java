/*
 * Holds a snapshot of a view's zoom scale, focus point and scale type, along with the view that
 * the snapshot belongs to.
 */
package com;

class ViewState
{
    final TouchImageView view;
    public float focusX;
    public float focusY;
    public float scale;
    public android.widget.ImageView.ScaleType scaleType;

    public ViewState(TouchImageView view, float scale, float focusX, float focusY, 
            android.widget.ImageView.ScaleType scaleType)
    {
        this.view = view;
        this.scale = scale;
        this.focusX = focusX;
        this.focusY = focusY;
        this.scaleType = scaleType;
    }
}
