package com.ericsson.dcp.manager_app.subscription_details;

/**
 * Subscription states the action button reflects, including confirmed activation and deactivation
 * requests.
 */
enum SubscriptionState {
    Active,
    Deactivating,
    Deactive,
    Activating,
    ActivateConfirmed,
    DeactivateConfirmed,
    Unknown,
}
