/*
 * A campaign type that declares nothing beyond what CampaignBase provides.
 */
package com.caldenex.beacon;

public class VideoCampaign extends CampaignBase {
}
