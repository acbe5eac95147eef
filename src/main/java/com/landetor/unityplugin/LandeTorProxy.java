/*
 * Relays calls from Unity scripts into the LandeTor SDK and passes the SDK's listener events back
 * to a named Unity GameObject through UnityPlayer.UnitySendMessage. initialize has to run first.
 * It stores the listener name and activity in static fields, sets the SDK's platform and version,
 * and then posts Init to the UI thread with the singleton instance as the listener. The public
 * instance methods log their arguments and hand them to the matching LandeTor call. The listener
 * callbacks build a JSON string, or pass a bare product string, and send it to an Internal_*
 * method on the object named by listenerName.
 */
package com.landetor.unityplugin;

import android.app.Activity;

import com.landetor.sdk.LandeTor;
import com.landetor.sdk.LandeTorListener;
import com.landetor.sdk.L;
import com.landetor.sdk.SpecialOffer;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

/**
 * Bridges calls from Unity to the LandeTor SDK and sends SDK callbacks back to Unity through
 * UnitySendMessage, mostly as JSON strings.
 */
public class LandeTorProxy implements LandeTorListener
{
    private final static String TAG = "LandeTorProxy";
    /**
     * Taken from UnityPlayer.currentActivity in initialize and used to post SDK initialization
     * onto the UI thread.
     */
    private static Activity activity;

    /**
     * Name of the Unity GameObject that receives every UnitySendMessage from this class; it is
     * shared by all callbacks and set only by initialize.
     */
    private static String listenerName;

    public static void initialize(
            final String gameID,
            final String store,
            final String androidProjectID,
            final String listenerName,

            final String sdkVersion,
            final boolean isDebug)
    {
        L.isDebug = isDebug;
        L.i(TAG, "initialize unity proxy");
        L.i(TAG, "Listener name: " + listenerName);
        L.i(TAG, "GameID: " +gameID);
        L.i(TAG, "Android Project iD: " + androidProjectID);
        L.i(TAG, "Store: " + store);

        // Stored before Init is posted, so the name is already in place when the SDK starts
        // calling the listener methods below.
        LandeTorProxy.listenerName = listenerName;
        activity = UnityPlayer.currentActivity;

        LandeTor.platform = "unity";
        LandeTor.VERSION = sdkVersion;
        // Runs on the calling thread, before the posted Init below.
        LandeTor.SubscribeErrors();
        // Init and the project ID are applied later on the UI thread, so initialize returns before
        // the SDK is initialized.
        activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                LandeTor.Init(activity, gameID, store, LandeTorProxy.instance());

                // An empty project ID skips this call, and the SDK keeps whatever it has by
                // default.
                if (!androidProjectID.isEmpty())
                {
                    LandeTor.SetAndroidProjectID(androidProjectID);
                }
            }
        });
    }

    /**
     * Created lazily on the first instance() call; this same object is the listener handed to
     * Init.
     */
    static LandeTorProxy INSTANCE = null;
    public static LandeTorProxy instance()
    {
        if (INSTANCE == null)
        {
            INSTANCE = new LandeTorProxy();
        }

        return INSTANCE;
    }

    public void acquire(String item, long qty, String currency, long price, String payload)
    {
        L.i(TAG, "acquire " + item + " " + qty + " " + currency + "  " + payload);
        LandeTor.Acquire(item, qty, currency, price, payload);
    }

    public void consume(String item, long qty, String currency, long price, String payload)
    {
        L.i(TAG, "consume " + item + " " + qty + " " + currency + " " + payload);
        LandeTor.Consume(item, qty, currency, price, payload);
    }

    public void converting(String currency, String place)
    {
        L.i(TAG, "converting: " + currency + " \nplace: " + place);
        LandeTor.Converting(currency, place);
    }

    public void inAppPurchased(String product, String price, String currency, String receiptData, String signature)
    {
        L.i(TAG, "inAppPurchased: " + product + " " + price +  " " +  currency + " " + receiptData + " " + signature);
        // The price arrives as text; for example "0.99" parses to 0.99, while "" or "abc" throws,
        // prints a stack trace and returns without reporting the purchase.
        double parsedPrice;
        try
        {
            parsedPrice = Double.parseDouble(price);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return;
        }
        LandeTor.InAppPurchased(product, parsedPrice, currency, receiptData, signature);
    }

    @Override
    public void onPurchaseVerified(String transactionID, String verifyState)
    {
        unityCallOnPurchaseVerified(transactionID, verifyState);
    }

    @Override
    public void onPushDelivered(SpecialOffer currentSO, String camp, String title, String message)
    {
        // Without a current offer the empty string is sent; otherwise the offer's campaign goes
        // into the offerProduct field.
        unityCallOnPushDelivered(currentSO != null ? currentSO.campaign : "",
                                   camp, title, message);
    }

    @Override
    public void onSpecialOfferAppeared(SpecialOffer so)
    {
        unityCallOnSpecialOfferAppeared(specialOfferToString(so));
    }

    @Override
    public void onSpecialOfferDisappeared(SpecialOffer wasSo)
    {
        // Only the product string is sent, not a JSON object.
        unityCallOnSpecialOfferDisappeared(wasSo.product);
    }

    public void profile(String name)
    {
        L.i(TAG, "profile: " + name);
        LandeTor.Profile(name);
    }

    public void pushReacted(String camp)
    {
        L.i(TAG, "pushReacted: " + camp);
        LandeTor.PushReacted(camp);
    }

    public void reportError(String error, String supportInfo)
    {
        L.i(TAG, "reportError:  " + error +  " " +  supportInfo);
        LandeTor.ReportError(error, supportInfo);
    }

    public void setPushNotificationsEnable(String enable)
    {
        // Only the exact text "true" enables; "True" or "1" disable.
        boolean enabled = enable.equals("true");
        L.i(TAG, "setPushNotificationsEnable:  " + Boolean.toString(enabled));
        LandeTor.SetPushNotificationsEnable(enabled);
    }

    String specialOfferToString(SpecialOffer so)
    {
        // "{}" is returned when building the JSON throws, including a NullPointerException from a
        // null offer or finishedAt.
        String result = "{}";
        try
        {
            JSONObject json = new JSONObject();
            json.put("camp", so.campaign);
            json.put("countFactor", so.countFactor);
            json.put("priceFactor", so.priceFactor);
            // Stores the raw getTime() number rather than a formatted date.
            json.put("finishedAt", so.finishedAt.getTime()); // UTC time
            json.put("product", so.product);
            json.put("payload", so.payload);

            result = json.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    void unityCallOnPurchaseVerified( String transactionID, String verifyState )
    {
        L.i(TAG, "unityCallOnPurchaseVerified " + verifyState + "  " + transactionID);

        // A JSONException from put skips the send, because the send sits inside the same try
        // block.
        JSONObject json = new JSONObject();
        try
        {
            json.put("transactionID", transactionID);
            json.put("verifyState", verifyState);

            UnityPlayer.UnitySendMessage(listenerName, "Internal_OnPurchaseVerified", json.toString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    void unityCallOnPushDelivered(String offerProduct, String camp, String title, String message)
    {
        L.i(TAG, "unityCallOnPushDelivered " + camp + "  " + title + "  " + message);

        // Same pattern as unityCallOnPurchaseVerified: if any field fails, no message reaches
        // Unity.
        JSONObject json = new JSONObject();
        try
        {
            json.put("camp", camp);
            json.put("title", title);
            json.put("message", message);
            json.put("offerProduct", offerProduct);

            UnityPlayer.UnitySendMessage(listenerName, "Internal_OnPushDelivered", json.toString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    void unityCallOnSpecialOfferAppeared(String offerString)
    {
        L.i(TAG, "unityCallOnSpecialOfferAppeared " + offerString );
        // The string is passed through unchanged, so Unity may receive "{}" when
        // specialOfferToString failed.
        UnityPlayer.UnitySendMessage(listenerName, "Internal_OnSpecialOfferAppeared", offerString);
    }

    void unityCallOnSpecialOfferDisappeared(String product)
    {
        L.i(TAG, "unityCallOnSpecialOfferDisappeared " + product );
        UnityPlayer.UnitySendMessage(listenerName, "Internal_OnSpecialOfferDisappeared", product);
    }

    /**
     * Both values are forwarded unchanged to the SDK.
     */
    public void updateToken( String token, String backendType )
    {
        L.i(TAG, "updateToken: " + backendType + " " + token);
        LandeTor.UpdateToken(token, backendType);
    }
}
