/*
 * Holds a single permission name string, the C2D_MESSAGE constant.
 */
package com.CYREBEX.Connect;

public final class Manifest {
    public static final class permission {
        /**
         * As a constant variable, callers inline this literal, so changes need them recompiled.
         */
        public static final String C2D_MESSAGE = "com.ygd.connect.permission.C2D_MESSAGE";
    }
}
