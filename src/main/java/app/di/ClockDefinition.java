package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.lyft.kronos.DefaultParam;
import com.lyft.kronos.internal.AndroidSystemClock;
import com.lyft.kronos.internal.KronosClockImpl;
import com.lyft.kronos.internal.SharedPreferenceSyncResponseCache;
import com.lyft.kronos.internal.ntp.DatagramFactoryImpl;
import com.lyft.kronos.internal.ntp.DnsResolverImpl;
import com.lyft.kronos.internal.ntp.SntpClient;
import com.lyft.kronos.internal.ntp.SntpResponseCacheImpl;
import com.lyft.kronos.internal.ntp.SntpServiceImpl;

import java.util.List;

public final class ClockDefinition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final ClockDefinition INSTANCE = new ClockDefinition();

    public ClockDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj,
                    Object obj2) {
        org.koin.core.scope.Scope scope =
                (org.koin.core.scope.Scope) obj;
        Context context = org.koin.android.ext.koin.ModuleExtKt.androidContext(scope);
        // No outside NTP server is reached from here: the host is a setting pointed at this machine
        // (the stand-in backend answers SNTP there), as base_endpoint is for the API.
        List<String> ntpHosts = java.util.Collections.singletonList(context.getString(ixvelio.app.remove.R.string.ntp_host));
        AndroidSystemClock localClock = new AndroidSystemClock();
        // Sync state is kept in this preferences file in mode 0. Changing the file name drops the
        // values stored under the old one.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.lyft.kronos.shared_preferences", 0);
        SharedPreferenceSyncResponseCache syncCache = new SharedPreferenceSyncResponseCache(sharedPreferences);
        // localClock is always a fresh AndroidSystemClock, so this throws only if that class itself
        // implements KronosClock.
        if (((Object) localClock) instanceof com.lyft.kronos.KronosClock) {
            throw new IllegalArgumentException("Local clock should implement Clock instead of KronosClock");
        }
        DnsResolverImpl hostResolver = new DnsResolverImpl();
        DatagramFactoryImpl socketFactory = new DatagramFactoryImpl();
        SntpClient ntpClient = new SntpClient(localClock, hostResolver, socketFactory);
        SntpResponseCacheImpl ntpCache = new SntpResponseCacheImpl(syncCache, localClock);
        // The host list and four DefaultParam values are passed positionally, and null fills the fourth
        // slot. Reordering them changes what the service receives.
        SntpServiceImpl ntpService = new SntpServiceImpl(ntpClient, localClock, ntpCache, null, ntpHosts,
                DefaultParam.INSTANCE.getTIMEOUT_MS(), DefaultParam.INSTANCE.getMIN_WAIT_TIME_BETWEEN_SYNC_MS(), DefaultParam.INSTANCE.getCACHE_EXPIRATION_MS(), DefaultParam.INSTANCE.getMAX_NTP_RESPONSE_TIME_MS());
        return new KronosClockImpl(ntpService, localClock);
    }
}
