package com.jalrolix.voffice.utils;

public class PasswordValidator {
}
