/*
 * Looks up resource ids by name in the calling context's own package, with one method per resource
 * type, each passing its type name to Resources.getIdentifier.
 */
package com.calvanex.api.ui;

import android.content.Context;

public class ResourceUtils
{
    public static int getColorId(Context context, String name)
    {
        // getIdentifier returns 0 when no resource of that type and name exists, so callers should
        // test for 0 before using the id.
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }

    public static int getDrawableId(Context context, String name)
    {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getId(Context context, String name)
    {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getLayoutId(Context context, String name)
    {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getStringId(Context context, String name)
    {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static int getStyleId(Context context, String name)
    {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }
}
