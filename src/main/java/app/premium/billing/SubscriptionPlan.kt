package app.premium.billing

/**
 * Kind of a stored subscription: 0 none, 1 pending, 2 active (bought and found by Play Billing).
 */
typealias SubscriptionPlan = Int
