package com.caldenex.beacon;

/**
 * custom campaign
 */
public class CustomCampaign extends CampaignBase {
}
