package data

import android.content.Context
import app.billing.BillingUpdateListener
import app.repository.SubscriptionRepository

/** The subscription store under the name the view models' definitions resolve it by. */
class SettingsRepository(context: Context, billingUpdateListener: BillingUpdateListener) :
    SubscriptionRepository(context, billingUpdateListener)
