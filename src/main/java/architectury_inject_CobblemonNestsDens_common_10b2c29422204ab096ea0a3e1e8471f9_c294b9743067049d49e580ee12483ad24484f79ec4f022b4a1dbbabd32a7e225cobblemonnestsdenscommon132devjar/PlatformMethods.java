/*
 * Supplies a fixed platform name: getCurrentTarget has no inputs and always returns the literal
 * "fabric", with no other code path.
 */
package architectury_inject_CobblemonNestsDens_common_10b2c29422204ab096ea0a3e1e8471f9_c294b9743067049d49e580ee12483ad24484f79ec4f022b4a1dbbabd32a7e225cobblemonnestsdenscommon132devjar;

public final class PlatformMethods {

    public static String getCurrentTarget(){
        return "fabric";
    }
}
