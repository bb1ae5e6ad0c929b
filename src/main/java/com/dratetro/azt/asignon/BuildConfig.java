package com.dratetro.azt.asignon;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
