package com;

/** Part of the TouchImageView stand-in: zooms the view to a target scale over 300 ms, one step a frame. */
class ZoomAnimation implements Runnable {
	private final TouchImageView view;
	private final float startScale, targetScale, focusX, focusY;
	private final boolean stretch;
	private final long start = System.currentTimeMillis();

	ZoomAnimation(TouchImageView view, float targetScale, float focusX, float focusY, boolean stretch) {
		this.view = view;
		this.startScale = view.currentScale;
		this.targetScale = targetScale;
		this.focusX = focusX;
		this.focusY = focusY;
		this.stretch = stretch;
	}

	@Override
	public void run() {
		float t = Math.min(1f, (System.currentTimeMillis() - start) / 300f);
		float scale = startScale + (targetScale - startScale) * t;
		view.scaleImage(scale / view.currentScale, focusX, focusY, stretch);
		if (t < 1f) view.postOnAnimation(this);
		else view.setState(TouchMode.NONE);
	}
}
