package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import bb.x4_2;

import hb.d1_2;

import java.util.List;

public final class ClockDefinition extends wg.j_2 implements vg.p_2 {
    public static final ClockDefinition INSTANCE = new ClockDefinition();

    public ClockDefinition() {
        super(2);
    }

    @Override
    public Object o(Object obj,
                    Object obj2) {
        ej.a_2 scope =
                (ej.a_2) obj;
        Context context = h7.e_2.c(scope);
        List<String> ntpHosts = qf.b_2.a;
        hb.t0_2 localClock = new hb.t0_2();
        // Sync state is kept in this preferences file in mode 0. Changing the file name drops the
        // values stored under the old one.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.lyft.kronos.shared_preferences", 0);
        rf.b_2 syncCache = new rf.b_2(sharedPreferences);
        // localClock is always a fresh hb.t0_2, so this throws only if that class itself
        // implements qf.c_2.
        if (localClock instanceof qf.c_2) {
            throw new IllegalArgumentException("Local clock should implement Clock instead of KronosClock");
        }
        d1_2 hostResolver = new d1_2();
        x4_2 socketFactory = new x4_2();
        sf.d_2 ntpClient = new sf.d_2(localClock, hostResolver, socketFactory);
        sf.f_2 ntpCache = new sf.f_2(syncCache, localClock);
        // The host list and four qf.b_2 values are passed positionally, and null fills the fourth
        // slot. Reordering them changes what the service receives.
        sf.h_2 ntpService = new sf.h_2(ntpClient, localClock, ntpCache, null, ntpHosts,
                qf.b_2.d, qf.b_2.c, qf.b_2.b, qf.b_2.e);
        return new rf.a_2(ntpService, localClock);
    }
}
