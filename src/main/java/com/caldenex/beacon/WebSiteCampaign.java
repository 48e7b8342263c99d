package com.caldenex.beacon;

/**
 * website campaign
 */
public class WebSiteCampaign extends CampaignBase {
}
