package cj;

import org.koin.core.qualifier.Qualifier;

/** A Koin qualifier under the name the code uses. */
public interface a_2 extends Qualifier {
}
