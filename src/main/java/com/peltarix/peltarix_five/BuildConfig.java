package com.peltarix.peltarix_five;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
