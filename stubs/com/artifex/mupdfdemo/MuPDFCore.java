package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;

/**
 * Stand-in for MuPDF's native MuPDFCore (the native renderer can't be had): opens the file with
 * openpdf's PdfReader, reports its real page count and page sizes, and draws each page as a plain
 * white page of the page's aspect.
 */
public class MuPDFCore {
	private final PointF[] pageSizes;

	public MuPDFCore(Context context, String path) throws Exception {
		PdfReader reader = new PdfReader(path);
		try {
			pageSizes = new PointF[reader.getNumberOfPages()];
			for (int i = 0; i < pageSizes.length; i++) {
				Rectangle r = reader.getPageSizeWithRotation(i + 1);
				pageSizes[i] = new PointF(r.getWidth(), r.getHeight());
			}
		} finally {
			reader.close();
		}
	}

	public int countPages() {
		return pageSizes.length;
	}

	public PointF getPageSize(int page) {
		return pageSizes[page];
	}

	/** The page fitted into pageW x pageH, cut to the patch; a page out of range gives null. */
	public Bitmap drawPage(int page, int pageW, int pageH, int patchX, int patchY, int patchW, int patchH) {
		if (page < 0 || page >= pageSizes.length) return null;
		float scale = Math.min(pageW / pageSizes[page].x, pageH / pageSizes[page].y);
		int w = Math.max(1, Math.min(patchW, Math.round(pageSizes[page].x * scale) - patchX));
		int h = Math.max(1, Math.min(patchH, Math.round(pageSizes[page].y * scale) - patchY));
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		return bitmap;
	}

	/**
	 * This method and onDestroy have empty bodies here, whereas in MuPDF stopAlerts ends the
	 * native alert wait and onDestroy frees the native document.
	 */
	public void stopAlerts() {
	}

	public void onDestroy() {
	}
}
