// Stand-in for the LandeTor SDK, whose server can't be had: each call prints and records what it
// received, and Init keeps the listener that SDK events go to.
package com.landetor.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LandeTor
{
    public static String platform;
    public static String VERSION;
    public static LandeTorListener listener;
    public static final List<String> calls = new ArrayList<String>();

    static void record(String call, Object... args)
    {
        String line = call + " " + Arrays.toString(args);
        System.out.println("LandeTor SDK got " + line);
        calls.add(line);
    }

    public static void SubscribeErrors()
    {
        record("SubscribeErrors");
    }

    public static void Init(Activity activity, String gameID, String store, LandeTorListener listener)
    {
        LandeTor.listener = listener;
        record("Init", gameID, store);
    }

    public static void SetAndroidProjectID(String androidProjectID)
    {
        record("SetAndroidProjectID", androidProjectID);
    }

    public static void Acquire(String item, long qty, String currency, long price, String payload)
    {
        record("Acquire", item, qty, currency, price, payload);
    }

    public static void Consume(String item, long qty, String currency, long price, String payload)
    {
        record("Consume", item, qty, currency, price, payload);
    }

    public static void Converting(String currency, String place)
    {
        record("Converting", currency, place);
    }

    public static void InAppPurchased(String product, double price, String currency, String receiptData, String signature)
    {
        record("InAppPurchased", product, price, currency, receiptData, signature);
    }

    public static void Profile(String name)
    {
        record("Profile", name);
    }

    public static void PushReacted(String camp)
    {
        record("PushReacted", camp);
    }

    public static void ReportError(String error, String supportInfo)
    {
        record("ReportError", error, supportInfo);
    }

    public static void SetPushNotificationsEnable(boolean enable)
    {
        record("SetPushNotificationsEnable", enable);
    }

    public static void UpdateToken(String token, String backendType)
    {
        record("UpdateToken", token, backendType);
    }
}
