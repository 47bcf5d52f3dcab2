/*
 * Passes a view and an int unchanged to k.g; @TargetApi(11) makes lint treat this as API 11 code.
 */
package com.handmark.pulltorefresh.library.internal;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(11)
class l
{
  public static void a(View view, int value)
  {
    k.g(view, value);
  }
}
