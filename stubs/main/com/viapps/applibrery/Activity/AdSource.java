// Stand-in for the promo server: it serves the apps a caller gave it in apps, none by default.
package com.viapps.applibrery.Activity;

import android.content.Context;

import java.util.ArrayList;

import promo.data.model.AppItem;

public class AdSource {
    public static final ArrayList<AppItem> apps = new ArrayList<>();

    public ArrayList<AppItem> getAppList(Context context) {
        return apps;
    }
}
