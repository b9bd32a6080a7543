/*
 * Coroutine body that shows the anime popup dialog on the home activity's support fragment
 * manager, with no tag. invoke() builds a new instance through create() and runs invokeSuspend()
 * at once. invokeSuspend() rethrows a failed prior result, otherwise shows the dialog, and
 * finishes without suspending.
 */
package app.home;

import app.remove.click.HomePopUpDialog;

import kotlin.Unit;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import ixvelio.app.remove.screen.home.HomeActivity;

/* compiled from: HomeActivity.kt */
@DebugMetadata(c = "ixvelio.app.remove.screen.home.HomeActivity$showAnimePopUp$3", f = "HomeActivity.kt", l = {}, m = "invokeSuspend")
public final class ShowAnimePopUpContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomePopUpDialog $popup;
    public final HomeActivity this$0;

    public ShowAnimePopUpContinuation(HomePopUpDialog homePopUpDialog, HomeActivity homeActivity, Continuation<? super ShowAnimePopUpContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.$popup = homePopUpDialog;
        this.this$0 = homeActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        // Each call returns a new instance holding the same popup and activity, so the state of
        // one run is never carried into another.
        return (Continuation<kotlin.Unit>) (Continuation) new ShowAnimePopUpContinuation(this.$popup, this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // throwOnFailure rethrows the exception if obj is a failed Result; otherwise it returns,
        // and the dialog is shown.
        ResultKt.throwOnFailure(obj);
        HomePopUpDialog homePopUpDialog = this.$popup;
        homePopUpDialog.show(this.this$0.getSupportFragmentManager(), null);
        return Unit.INSTANCE;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object continuation) {
        return ((ShowAnimePopUpContinuation) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
