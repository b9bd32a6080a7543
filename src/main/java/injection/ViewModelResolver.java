/*
 * Looks up a view model through a ViewModelProvider whose factory comes from Koin, so the owner's
 * store keeps one instance per class.
 */
package injection;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import org.koin.androidx.viewmodel.ext.android.GetViewModelFactoryKt;
import org.koin.core.context.GlobalContext;
import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

/** Koin's getViewModel for a ViewModelStoreOwner, from the root scope. */
public final class ViewModelResolver {
    public static <T extends ViewModel> T resolve(ViewModelStoreOwner owner, Qualifier qualifier, KClass<T> type, Function0 parameters) {
        // The factory resolves from the root scope of the global Koin context, which must already
        // be started. The provider caches by Java class, so a later call on the same owner returns
        // the stored instance.
        return new ViewModelProvider(owner, GetViewModelFactoryKt.getViewModelFactory(owner, type, qualifier, parameters, null,
                GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope())).get(JvmClassMappingKt.getJavaClass(type));
    }
}
