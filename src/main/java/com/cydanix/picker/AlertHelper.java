package com.cydanix.picker;

/**
 * The shared alert under the name most callers use; all members live in DelayedDialogHelper.
 */
public class AlertHelper extends DelayedDialogHelper {
}
