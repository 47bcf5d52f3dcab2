/*
 * One thirteen-slot int array under two names. Both fields refer to the same array object.
 */
package com.solvavo;

/**
 * The stepper's styleable: thirteen attribute slots read by index (count, colors, sizes, flags).
 * No layout sets them, so each read falls back to its default.
 */
final class StepperAttrs {
    static final int[] stpi = new int[13];
    static final int[] stepperAttrs = stpi;
}
