/*
 * Stand-in for the Qiyu (Unicorn) customer-service SDK's EventProcessFactory: the app's handler for
 * an SDK event type, or null.
 */
package com.qiyukf.unicorn.api.event;

public interface EventProcessFactory {
    UnicornEventBase eventOf(int eventType);
}
