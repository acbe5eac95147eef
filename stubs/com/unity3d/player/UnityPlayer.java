// Stand-in for the Unity engine's UnityPlayer: Unity's side sets currentActivity, and each message
// that a Unity object would receive is printed and kept for tests to read.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer
{
    public static Activity currentActivity;
    public static final List<String> messages = new ArrayList<String>();

    public static void UnitySendMessage(String gameObject, String method, String message)
    {
        String line = gameObject + "." + method + " " + message;
        System.out.println("Unity got " + line);
        messages.add(line);
    }
}
