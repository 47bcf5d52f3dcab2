/*
 * Declares an empty class that has no fields, methods or behaviour.
 */
package com.sellador.ui;

public class SellaDorPlaceholder {
}
