/*
 * Checks LandeTorProxy against recording versions of the LandeTor SDK and UnityPlayer. Each test
 * either makes a proxy call or fires an event through the listener that initialize handed to
 * LandeTor.Init. It then compares the recorded SDK call lines, or the messages sent to Unity, with
 * exact strings. Setup resets the static state first, since it outlives a single test.
 */
package com.landetor.unityplugin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.landetor.sdk.LandeTor;
import com.landetor.sdk.SpecialOffer;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LandeTorProxyTest
{
    private LandeTorProxy proxy;

    @Before
    public void initialize()
    {
        // Cleared so each test starts without a proxy left behind by an earlier test.
        LandeTorProxy.INSTANCE = null;
        // Set before initialize because initialize takes no activity argument, while LandeTor.Init
        // needs one.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.messages.clear();
        LandeTorProxy.initialize("game", "store", "project", "Listener", "2.1", false);
        // Drops initialization's own SDK calls so that assertCalls sees only the calls the test
        // makes itself.
        LandeTor.calls.clear();
        proxy = LandeTorProxy.instance();
    }

    private void assertCalls(String... calls)
    {
        // Compares in order and in full, so an extra, missing or reordered call fails. Clearing
        // afterwards lets one test check several batches in turn.
        assertEquals(Arrays.asList(calls), LandeTor.calls);
        LandeTor.calls.clear();
    }

    private void assertMessage(String message)
    {
        // Takes the oldest message, so messages are read in the order they were sent; it throws if
        // none is left.
        assertEquals(message, UnityPlayer.messages.remove(0));
    }

    private SpecialOffer offer(Date finishedAt)
    {
        SpecialOffer so = new SpecialOffer();
        so.campaign = "winter";
        so.countFactor = 2;
        so.priceFactor = 0.5;
        so.finishedAt = finishedAt;
        so.product = "gems";
        so.payload = "p";
        return so;
    }

    @Test
    public void initializeSetsUpTheSdk()
    {
        LandeTorProxy.initialize("game", "store", "project", "Listener", "2.1", false);
        assertEquals("unity", LandeTor.platform);
        assertEquals("2.1", LandeTor.VERSION);
        assertCalls("SubscribeErrors []", "Init [game, store]", "SetAndroidProjectID [project]");

        // An empty project ID is expected to leave out SetAndroidProjectID entirely.
        LandeTorProxy.initialize("game", "store", "", "Listener", "2.1", false);
        assertCalls("SubscribeErrors []", "Init [game, store]");
    }

    @Test
    public void tradeReachesTheSdk()
    {
        proxy.acquire("gems", 3, "gold", 100, "a");
        proxy.consume("gems", 1, "gold", 50, "c");
        proxy.converting("gold", "shop");
        assertCalls("Acquire [gems, 3, gold, 100, a]", "Consume [gems, 1, gold, 50, c]",
                "Converting [gold, shop]");
    }

    @Test
    public void inAppPurchasedParsesThePrice()
    {
        proxy.inAppPurchased("gems", "4.99", "USD", "receipt", "sig");
        assertCalls("InAppPurchased [gems, 4.99, USD, receipt, sig]");

        // A comma decimal is expected to produce no SDK call at all, not an error or a zero price.
        proxy.inAppPurchased("gems", "4,99", "USD", "receipt", "sig");
        assertCalls();
    }

    @Test
    public void profileAndReportErrorReachTheSdk()
    {
        proxy.profile("pro");
        proxy.reportError("crash", "info");
        assertCalls("Profile [pro]", "ReportError [crash, info]");
    }

    @Test
    public void pushReachesTheSdk()
    {
        proxy.updateToken("token", "fcm");
        proxy.pushReacted("winter");
        proxy.setPushNotificationsEnable("true");
        // Only the exact lowercase "true" enables; "True" reaches the SDK as false.
        proxy.setPushNotificationsEnable("True");
        assertCalls("UpdateToken [token, fcm]", "PushReacted [winter]",
                "SetPushNotificationsEnable [true]", "SetPushNotificationsEnable [false]");
    }

    @Test
    public void purchaseVerifiedReachesUnity()
    {
        LandeTor.listener.onPurchaseVerified("t1", "valid");
        assertMessage("Listener.Internal_OnPurchaseVerified {\"transactionID\":\"t1\",\"verifyState\":\"valid\"}");
    }

    @Test
    public void pushDeliveredReachesUnity()
    {
        LandeTor.listener.onPushDelivered(offer(null), "c", "t", "m");
        // camp carries the notification's own "c", while offerProduct carries the offer's campaign
        // "winter", not its product "gems".
        assertMessage("Listener.Internal_OnPushDelivered {\"camp\":\"c\",\"title\":\"t\",\"message\":\"m\",\"offerProduct\":\"winter\"}");

        LandeTor.listener.onPushDelivered(null, "c", "t", "m");
        assertMessage("Listener.Internal_OnPushDelivered {\"camp\":\"c\",\"title\":\"t\",\"message\":\"m\",\"offerProduct\":\"\"}");
    }

    @Test
    public void specialOfferReachesUnity()
    {
        LandeTor.listener.onSpecialOfferAppeared(offer(new Date(1234)));
        // finishedAt is sent as the Date's millisecond value, here 1234.
        assertMessage("Listener.Internal_OnSpecialOfferAppeared {\"camp\":\"winter\",\"countFactor\":2,"
                + "\"priceFactor\":0.5,\"finishedAt\":1234,\"product\":\"gems\",\"payload\":\"p\"}");

        LandeTor.listener.onSpecialOfferAppeared(offer(null));
        // With finishedAt null, the whole message is expected to be an empty JSON object.
        assertMessage("Listener.Internal_OnSpecialOfferAppeared {}");

        LandeTor.listener.onSpecialOfferDisappeared(offer(null));
        // Disappearance sends the bare product name, not JSON.
        assertMessage("Listener.Internal_OnSpecialOfferDisappeared gems");
    }
}
