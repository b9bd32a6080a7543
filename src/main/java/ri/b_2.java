package ri;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import org.koin.core.qualifier.Qualifier;

import injection.ViewModelResolver;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

/** Koin's getViewModel under the name the code uses. */
public final class b_2 {
    public static <T extends ViewModel> T a(ViewModelStoreOwner owner, Qualifier qualifier, KClass<T> type, Function0 parameters) {
        return ViewModelResolver.resolve(owner, qualifier, type, parameters);
    }
}
