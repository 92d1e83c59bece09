package com.nornedor.personaldiary;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
