package com.w.g.net.request;

/**
 * Chế độ mã hóa / giải mã dữ liệu
 */
enum CipherMode {
    /**
     * Chooses whether a cipher operation encrypts or decrypts the data.
     */
    ENCRYPT, DECRYPT
}
