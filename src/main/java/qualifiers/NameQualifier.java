package qualifiers;

import org.koin.core.qualifier.Qualifier;

/** A Koin qualifier under the name the code uses. */
public interface NameQualifier extends Qualifier {
}
