package com.cydanix.picker;

/**
 * The confirm popup under the name most callers use; LogoutPopup holds it.
 */
public class LogoutPopup2 extends LogoutPopup {
}
