package app.remove.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.network.ApiService;
import app.repository.BitmapHandler;
import app.repository.SubscriptionRepository;
import app.ui.alert.AlertEvent;
import app.ui.event.DataEvent;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * Base of the screens' view models: holds the shared repositories and the backend, and sends its
 * screen the data states, alerts and ad requests that BaseActivity observes.
 */
public class BaseViewModel extends AndroidViewModel {
    private final BitmapHandler bitmapHandler;
    private final SubscriptionRepository subscriptionRepository;
    private final ApiService call;

    private final MutableSharedFlow<DataEvent> events = SharedFlowKt.MutableSharedFlow(0, 64, BufferOverflow.DROP_OLDEST);
    private final MutableSharedFlow<AlertEvent> alerts = SharedFlowKt.MutableSharedFlow(0, 64, BufferOverflow.DROP_OLDEST);
    private final MutableSharedFlow<AdsAction> actions = SharedFlowKt.MutableSharedFlow(0, 64, BufferOverflow.DROP_OLDEST);

    public BaseViewModel(BitmapHandler bitmapHandler, SubscriptionRepository subscriptionRepository,
                         Application application, ApiService call) {
        super(application);
        this.bitmapHandler = bitmapHandler;
        this.subscriptionRepository = subscriptionRepository;
        this.call = call;
    }

    public BitmapHandler getBitmapHandler() {
        return bitmapHandler;
    }

    public SubscriptionRepository getSubscriptionRepository() {
        return subscriptionRepository;
    }

    public ApiService getCall() {
        return call;
    }

    public SharedFlow<DataEvent> getEventFlow() {
        return events;
    }

    public SharedFlow<AlertEvent> getDiscountFlow() {
        return alerts;
    }

    public SharedFlow<AdsAction> getActionFlow() {
        return actions;
    }

    public void sendEvent(DataEvent event) {
        events.tryEmit(event);
    }

    public void sendAlert(AlertEvent event) {
        alerts.tryEmit(event);
    }

    public void sendAction(AdsAction action) {
        actions.tryEmit(action);
    }
}
