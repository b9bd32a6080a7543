/*
 * Koin definition that builds a new PremiumPlanViewModel on each call. It casts the first argument
 * to a Scope, ignores the second, and fetches each dependency by the class key from wg.w_2.a, with
 * no qualifier or parameters. The arguments follow the constructor's order: bitmap handler,
 * subscription repository, the Application from androidApplication, the billing update listener,
 * then the API service.
 */
package app.di;

import app.billing.BillingUpdateListener;
import app.network.ApiService;
import app.premium.billing.PremiumPlanViewModel;
import app.repository.BitmapHandler;
import app.repository.SubscriptionRepository;

public final class PremiumPlanViewModelDefinition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final PremiumPlanViewModelDefinition INSTANCE = new PremiumPlanViewModelDefinition();

    public PremiumPlanViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj,
                    Object obj2) {
        org.koin.core.scope.Scope scope =
                (org.koin.core.scope.Scope) obj;
        return new PremiumPlanViewModel((BitmapHandler) scope.get(wg.w_2.a(BitmapHandler.class), null, null),
                (SubscriptionRepository) scope.get(wg.w_2.a(SubscriptionRepository.class), null, null),
                org.koin.android.ext.koin.ModuleExtKt.androidApplication(scope),
                (BillingUpdateListener) scope.get(wg.w_2.a(BillingUpdateListener.class), null, null),
                (ApiService) scope.get(wg.w_2.a(ApiService.class), null, null));
    }
}
