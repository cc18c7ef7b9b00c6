/*
 * Plain holder of two public string fields, cameraid and time.
 */
package com.solbevex.swift;

public class JpushJson
{ 
    public String cameraid;
    public String time;
}
