package app.home;

import app.remove.click.HomePopUpDialog;

import hb.s0_2;

import kg.m_2;

import ixvelio.app.remove.screen.home.HomeActivity;

/* compiled from: HomeActivity.kt */
@pg.e_2(c = "ixvelio.app.remove.screen.home.HomeActivity$showAnimePopUp$3", f = "HomeActivity.kt", l = {}, m = "invokeSuspend")
public final class ShowAnimePopUpContinuation extends pg.h_2 implements vg.p_2 {
    public final HomePopUpDialog $popup;
    public final HomeActivity this$0;

    public ShowAnimePopUpContinuation(HomePopUpDialog homePopUpDialog, HomeActivity homeActivity, ng.d_2<? super ShowAnimePopUpContinuation> continuation) {
        super(2, (ng.d_2) continuation);
        this.$popup = homePopUpDialog;
        this.this$0 = homeActivity;
    }

    @Override
    public final ng.d_2<m_2> s(Object obj, ng.d_2<?> continuation) {
        // Each call builds a fresh instance that carries the same popup and activity.
        return (ng.d_2<m_2>) (ng.d_2) new ShowAnimePopUpContinuation(this.$popup, this.this$0, (ng.d_2) continuation);
    }

    @Override
    public final Object v(Object obj) {
        // The body has no suspension points: it shows the popup once and completes.
        s0_2.q(obj);
        HomePopUpDialog homePopUpDialog = this.$popup;
        homePopUpDialog.n0(this.this$0.J(), null);
        return m_2.a;
    }

    @Override // vg.p_2
    public Object o(Object obj, Object continuation) {
        // Creates a new instance and runs it immediately with the unit value.
        return ((ShowAnimePopUpContinuation) s(obj, (ng.d_2) continuation)).v(m_2.a);
    }
}
