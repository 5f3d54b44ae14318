/*
 * Exposes one permission name string as a compile-time constant.
 */
package co.ronash.pushe;

public final class Manifest {
    public static final class permission {
        /**
         * The same literal as the other two Manifest classes, so all three name one permission.
         */
        public static final String C2D_MESSAGE = "com.ygd.connect.permission.C2D_MESSAGE";
    }
}
