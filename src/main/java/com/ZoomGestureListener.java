/*
 * Turns pinch gestures from a ScaleGestureDetector into zoom calls on the view. Each scale step
 * zooms around the gesture focus and, if a move listener is set, notifies it. When the pinch ends,
 * the view's state is reset to NONE. If the scale has left the view's min–max range, an animation
 * then zooms it back to the nearest bound.
 */
package com;

import android.view.ScaleGestureDetector;

class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
{
    final TouchImageView view;

    ZoomGestureListener(TouchImageView view)
    {
        this.view = view;
    }

    public boolean onScale(ScaleGestureDetector detector)
    {
        view.scaleImage(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(), true);
        if (view.moveListener != null)
        {
            view.moveListener.onMove();
        }
        return true;
    }

    public boolean onScaleBegin(ScaleGestureDetector detector)
    {
        view.setState(TouchMode.ZOOM);
        return true;
    }

    public void onScaleEnd(ScaleGestureDetector detector)
    {
        float targetScale;
        boolean needsAnimation;
        super.onScaleEnd(detector);
        view.setState(TouchMode.NONE);
        needsAnimation = false;
        // Starting from the current scale means no animation runs when the scale is already inside
        // the range.
        targetScale = view.currentScale;
        // Animate back into the allowed zoom range
        if (view.currentScale > view.maxScale)
        {
            targetScale = view.maxScale;
            needsAnimation = true;
        } else
        if (view.currentScale < view.minScale)
        {
            targetScale = view.minScale;
            needsAnimation = true;
        }
        if (needsAnimation)
        {
            // The zoom is centred on the middle of the view, not on the last pinch focus. For
            // example, a scale of 5 with a max of 3 animates down to 3.
            ZoomAnimation animation = new ZoomAnimation(view, targetScale, view.viewWidth / 2, view.viewHeight / 2, true);
            view.runAnimation(animation);
        }
    }
}
