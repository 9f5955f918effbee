/*
 * Exposes one permission name as a constant, grouped under a nested holder class.
 */
package com.peldatia.locker.theme.a.flower.shivering;

public final class Manifest {
    public static final class permission {
        public static final String theme = "com.peldatia.locker.theme";
    }
}
