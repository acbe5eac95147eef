// Stand-in for the LandeTor SDK's logger: writes to android.util.Log only while isDebug is set.
package com.landetor.sdk;

import android.util.Log;

public class L
{
    public static boolean isDebug;

    public static void i(String tag, String msg)
    {
        if (isDebug)
        {
            Log.i(tag, msg);
        }
    }
}
