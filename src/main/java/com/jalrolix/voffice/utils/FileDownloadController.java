package com.jalrolix.voffice.utils;

public class FileDownloadController {
}
