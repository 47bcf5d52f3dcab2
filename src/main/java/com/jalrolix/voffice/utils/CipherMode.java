package com.jalrolix.voffice.utils;

/**
 * Chế độ mã hóa / giải mã dữ liệu
 */
enum CipherMode {
    /**
     * Chooses whether a cipher operation encrypts or decrypts the data.
     */
    ENCRYPT, DECRYPT
}
