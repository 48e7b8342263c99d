/*
 * Campaigns of type 2 are deserialized into this class by createCampaign, which adds no fields.
 */
package com.caldenex.beacon;

public class PictureCampaign extends CampaignBase {
}
