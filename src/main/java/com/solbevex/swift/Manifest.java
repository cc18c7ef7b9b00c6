/*
 * Holds the string name of the app's JPush message permission.
 */
package com.solbevex.swift;

public final class Manifest
{

    public static final class permission
    {

        public static final String JPUSH_MESSAGE = "com.solbevex.swift.permission.JPUSH_MESSAGE";
    }
}
