package com.cydanix.picker;

import com.weltania.model.StaffInfo;

/**
 * The name the list adapters use for UserPickerDialog's row check.
 */
public class DepartSearchScreen {
    public static void handleItemCheck(StaffInfo item) {
        UserPickerDialog.handleItemCheck(item);
    }
}
