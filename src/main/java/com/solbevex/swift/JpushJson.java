package com.solbevex.swift;

class JpushJson
{ 
    String cameraid;
    String time;
}
