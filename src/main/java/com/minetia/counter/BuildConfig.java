package com.minetia.counter;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
