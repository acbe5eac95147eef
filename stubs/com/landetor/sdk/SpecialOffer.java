// Stand-in for the LandeTor SDK's special offer: the fields that the proxy reads.
package com.landetor.sdk;

import java.util.Date;

public class SpecialOffer
{
    public String campaign;
    public double countFactor;
    public double priceFactor;
    public Date finishedAt;
    public String product;
    public String payload;
}
