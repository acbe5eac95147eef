package com.landetor.unityplugin;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does Unity's part, which can't run here: sets the activity, initializes the plug-in and makes
 * each call that Unity's C# code makes. Run it with mvn -B test -Dtest=UnityHostExample.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
    @Test
    public void run()
    {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        LandeTorProxy.initialize("my-game", "GooglePlay", "1234567890", "LandeTorListener", "1.0.0", true);
        LandeTorProxy proxy = LandeTorProxy.instance();
        proxy.acquire("sword", 1, "gold", 250, "quest");
        proxy.consume("potion", 2, "gold", 40, "battle");
        proxy.converting("gems", "shop");
        proxy.inAppPurchased("gem_pack", "4.99", "USD", "receipt", "signature");
        proxy.profile("player-42");
        proxy.pushReacted("winter_sale");
        proxy.reportError("NullReferenceException", "level 3");
        proxy.setPushNotificationsEnable("true");
        proxy.updateToken("push-token", "FCM");
    }
}
