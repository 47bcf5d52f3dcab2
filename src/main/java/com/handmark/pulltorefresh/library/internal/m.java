/*
 * a hands a view and a Runnable to k.e, and b hands a view and a Drawable to k.f; lint treats both
 * as API 16 code.
 */
package com.handmark.pulltorefresh.library.internal;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.view.View;

@TargetApi(16)
class m
{
  public static void a(View view, Runnable runnable)
  {
    k.e(view, runnable);
  }

  public static void b(View view, Drawable drawable)
  {
    k.f(view, drawable);
  }
}
