package com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.Common;

import android.app.Application;

import c.e.b.a.a.AdManager;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.MainActivity;

import java.io.File;

/**
 * The application; it holds the app-open ad service that the start screen asks on back.
 */
public class Global extends Application {
    public static AdManager adManager = new AdManager();

    @Override
    public void onCreate() {
        super.onCreate();
        // The blur editor's working folder, which it empties on every load.
        MainActivity.appFolderPath = new File(getCacheDir(), "DSLR Camera").getPath();
    }
}
