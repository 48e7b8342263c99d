/*
 * Each detected shake is forwarded to the shared ProximityManager's shake handling, together with
 * the campaign consumer supplied at construction.
 */
package com.caldenex.beacon;

public class ShakingListener implements ShakingDetector.OnShakeListener {
    public static final String TAG = "ShakingListener";

    private final ProximityManager.CampaignConsumer mCampaignConsumer;

    public ShakingListener(ProximityManager.CampaignConsumer campaignConsumer) {
        mCampaignConsumer = campaignConsumer;
    }

    @Override
    public void onShake() {
        //  handle on shake
        ProximityManager.sharedInstance().shake(mCampaignConsumer);
    }
}
