/*
 * Keeps shared drawing settings as static fields: the tool type code, pen colour and size, the
 * recorded strokes and note lists, and string keys for note actions. Instance fields hold a
 * context, a paint and an opacity.
 */
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;

public class DrawInfor {
	/**
	 * These are tool type codes; TYPE_DRAW holds one of them and starts as TYPE_PEN.
	 */
	public static final int TYPE_PEN = 0;
	public static final int TYPE_PEN_NOTE = 1;
	public static final int TYPE_MASK = 2;
	public static final int TYPE_MASK_NOTE = 3;
	public static final int TYPE_NOTE = 4;
	public static final int TYPE_ERASER = 5;
	public static int DRAW_COLOR = Color.BLUE;
	public static int TYPE_DRAW = TYPE_PEN;
	public static String CLICK_NOTE = "ClickNote";
	public static String CREATE_NOTE = "CreateNote"; 
	public static String LOAD_LIST_NOTE_NEW = "LoadListNoteNew";
	public static String RETURN_CREATE_NOTE = "ReturnCreatenote";
	public static String UPDATE_NOTE = "UpdateNote";
	public static boolean isSave = true;
	public static float PEN_SIZE = 0.5f;
	public static boolean isZoom = true;
	/**
	 * Because these are static, the stroke list, bitmap and path are shared by every user of this
	 * class rather than kept per instance.
	 */
	public static ArrayList<LineObject> mDrawing;
	public static Bitmap bm;
	public static Path path;
	public static int isDraw = 0;
	public static boolean isSignPage = true;
	public static int current_page;
	/**
	 * The colour string is in #AARRGGBB form, so the leading 80 gives an alpha of about half.
	 */
	public static String LINE_COLOR = "#80ffff00";
	public static ArrayList<DrawNoteObject> arrNoteChangePoss;
	Context context;
	public Paint paint;
	public int opacity;

		
}
