// Stand-in for the LandeTor SDK's listener: the events that the SDK delivers.
package com.landetor.sdk;

public interface LandeTorListener
{
    void onPurchaseVerified(String transactionID, String verifyState);

    void onPushDelivered(SpecialOffer currentSO, String camp, String title, String message);

    void onSpecialOfferAppeared(SpecialOffer so);

    void onSpecialOfferDisappeared(SpecialOffer wasSo);
}
