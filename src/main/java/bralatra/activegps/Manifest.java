/*
 * Holds the app's custom permission name as a string constant.
 */
package bralatra.activegps;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "bralatra.activegps.permission.C2D_MESSAGE";
    }
}
