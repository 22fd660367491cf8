/*
 * Each getter forwards to getIdentifier with a fixed resource type and the context's own package
 * name. Lookups therefore find only resources merged into that package, and a name with no match
 * gives 0, as Resources.getIdentifier returns.
 */
package com.galratro.core.res;

import android.content.Context;

/**
 * 按资源名取应用包内的资源 id
 */
public class UIManager {

    public static int getID(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getDimen(Context context, String name) {
        return getIdentifier(context, name, "dimen");
    }

    public static int getColor(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    public static int getDrawable(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getLayout(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
