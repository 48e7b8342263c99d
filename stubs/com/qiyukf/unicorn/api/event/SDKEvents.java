/*
 * Stand-in for the Qiyu (Unicorn) customer-service SDK's SDKEvents: the factory of the app's
 * handlers for SDK events.
 */
package com.qiyukf.unicorn.api.event;

public class SDKEvents {
    public EventProcessFactory eventProcessFactory;
}
