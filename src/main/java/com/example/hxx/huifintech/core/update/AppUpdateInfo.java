/*
 * Keeps the newest package's download link in a static field that any class can read or set, with
 * no instance needed.
 */
package com.example.hxx.huifintech.core.update;

/**
 * What the version check learned about the newest package.
 */
public class AppUpdateInfo {
    public static String download_url;
}
