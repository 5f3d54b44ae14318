/*
 * Repeats the same permission name constant under the resources package.
 */
package com.CYREBEX.Connect.resources;

public final class Manifest {
    public static final class permission {
        /**
         * It must stay equal to the other copies, or code using different packages disagrees.
         */
        public static final String C2D_MESSAGE = "com.ygd.connect.permission.C2D_MESSAGE";
    }
}
