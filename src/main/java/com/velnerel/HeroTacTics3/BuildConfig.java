package com.velnerel.HeroTacTics3;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
