package com.lorvavik.speedtest;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
