package com.jalrolix.voffice.common;

public class ActionSheetItem {
}
