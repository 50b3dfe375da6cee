package com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.Common;

import android.app.Application;

import c.e.b.a.a.AdManager;

/**
 * The application; it holds the app-open ad service that the start screen asks on back.
 */
public class Global extends Application {
    public static AdManager adManager = new AdManager();
}
