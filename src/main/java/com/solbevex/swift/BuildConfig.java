package com.solbevex.swift;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
