package com.pelmetec.clock;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
