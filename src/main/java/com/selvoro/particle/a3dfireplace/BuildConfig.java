package com.selvoro.particle.a3dfireplace;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
