// Stand-in for Kawa's gnu.expr.ModuleBody, the base of a compiled module's procedure frame: the
// frame overrides matchN and applyN for its selectors and hands the rest to these defaults.
package gnu.expr;

import gnu.mapping.CallContext;

public abstract class ModuleBody {
    /* What a match answers for a selector that takes no call with that many arguments. */
    public static final int NO_MATCH_WRONG_COUNT = 0xfff10000;

    public int match0(ModuleMethod method, CallContext context) {
        return NO_MATCH_WRONG_COUNT;
    }

    public int match1(ModuleMethod method, Object arg1, CallContext context) {
        return NO_MATCH_WRONG_COUNT;
    }

    public int match2(ModuleMethod method, Object arg1, Object arg2, CallContext context) {
        return NO_MATCH_WRONG_COUNT;
    }

    public int match4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4, CallContext context) {
        return NO_MATCH_WRONG_COUNT;
    }

    public Object apply0(ModuleMethod method) throws Throwable {
        throw unknown(method, 0);
    }

    public Object apply1(ModuleMethod method, Object arg1) {
        throw unknown(method, 1);
    }

    public Object apply2(ModuleMethod method, Object arg1, Object arg2) {
        throw unknown(method, 2);
    }

    public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4) {
        throw unknown(method, 4);
    }

    private static IllegalArgumentException unknown(ModuleMethod method, int count) {
        return new IllegalArgumentException("no procedure with selector " + method.selector + " (" + method.name
                + ") takes " + count + " arguments");
    }
}
