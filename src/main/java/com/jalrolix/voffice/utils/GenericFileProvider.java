/*
 * Subclass of the support library FileProvider that adds no behaviour of its own.
 */
package com.jalrolix.voffice.utils;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {

}
