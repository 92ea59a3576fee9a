package org.belnovik;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
