/*
 * Routes calls on the form's procedure objects either to the VideoView instance held in $main or
 * to VideoView's static lambda methods. The target is chosen by the ModuleMethod's selector number
 * and by how many arguments the call has. For arities 0, 1, 2 and 4, a matchN method first checks
 * argument types and stores the arguments, the procedure and the count in the CallContext,
 * returning 0 on success or a negative code at the first argument of the wrong type. The matching
 * applyN casts the arguments again and calls the target, and selectors an arity does not know go
 * to the ModuleBody superclass. Procedures whose result is dropped return Values.empty, boolean
 * results become Boolean.TRUE or Boolean.FALSE, and throwables from the targets leave unchanged.
 */
package io.zaldatec.kumartech797.status_saver;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

/* Dispatches the form's module procedures by their selector. */
public class VideoView$frame extends ModuleBody {
    /**
     * The form instance that the non-static cases call through; it has to be assigned before any
     * of those selectors runs, while the static lambda cases in apply0 do not read it.
     */
    VideoView $main;

    /**
     * Runs a one-argument procedure. Selector 4 is the one-argument form of the form-environment
     * lookup, and selector 4 in apply2 is its two-argument form. Any throwable, including a
     * WrongType raised by a failed cast, is caught once at the end and passed on through rethrow,
     * so callers see the original exception rather than a wrapper.
     */
    @Override
    public Object apply1(ModuleMethod moduleMethod, Object arg1) {
        try {
            switch (moduleMethod.selector) {
                case 1:
                    return this.$main.getSimpleName(arg1);
                case 2:
                    this.$main.androidLogForm(arg1);
                    // Whatever androidLogForm produces is dropped, and Values.empty is returned as
                    // the no-result value.
                    return Values.empty;
                case 4: {
                    Symbol symbol;
                    try {
                        // The cast repeats match1's instanceof test, so a call with arguments
                        // match1 never checked fails as a WrongType naming the procedure and
                        // argument position 1, not as a bare ClassCastException.
                        symbol = (Symbol) arg1;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "lookup-in-form-environment", 1, arg1);
                    }
                    return this.$main.lookupInFormEnvironment(symbol);
                }
                case 6: {
                    Symbol symbol;
                    try {
                        symbol = (Symbol) arg1;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "is-bound-in-form-environment", 1, arg1);
                    }
                    // The Java boolean is mapped to the shared Boolean.TRUE or Boolean.FALSE
                    // constants, so a caller comparing by reference, as apply4 does with its third
                    // argument, gets the expected instance.
                    return this.$main.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
                }
                case 11:
                    this.$main.addToFormDoAfterCreation(arg1);
                    return Values.empty;
                case 12:
                    this.$main.sendError(arg1);
                    return Values.empty;
                case 13:
                    this.$main.processException(arg1);
                    return Values.empty;
                case 34:
                    // This page-selected handler takes one argument, which is why it appears here
                    // and in match1 and not among the zero-argument handlers of apply0.
                    return this.$main.PhotoView1$onPageSelected(arg1);
                default:
                    return super.apply1(moduleMethod, arg1);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Checks a one-argument call before it runs; on success it stores the argument in value1 and
     * the procedure in proc, and returns 0. Only selectors 4 and 6 test the type, because their
     * apply1 cases cast to Symbol; the other selectors accept any object, including null.
     */
    @Override
    public int match1(ModuleMethod moduleMethod, Object arg1, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 1:
                callContext.value1 = arg1;
                callContext.proc = moduleMethod;
                // pc records how many arguments were stored, 1 here; match2, match4 and match0 set
                // it to 2, 4 and 0 the same way.
                callContext.pc = 1;
                return 0;
            case 2:
                callContext.value1 = arg1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 4:
                if (!(arg1 instanceof Symbol)) {
                    // The rejection happens before any CallContext field is written, so a failed
                    // match here leaves value1 and proc as they were.
                    return -786431;
                }
                callContext.value1 = arg1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 6:
                if (!(arg1 instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = arg1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 11:
                callContext.value1 = arg1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 12:
                callContext.value1 = arg1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 13:
                callContext.value1 = arg1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 34:
                callContext.value1 = arg1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            default:
                return super.match1(moduleMethod, arg1, callContext);
        }
    }

    /**
     * Runs a two-argument procedure. Selectors 3, 4 and 7 take a Symbol first and any value
     * second, matching the Symbol test in match2, while 8, 10 and 16 pass both arguments through
     * uncast. Selectors 4 and 16 return their target's result, and the others return Values.empty.
     */
    @Override
    public Object apply2(ModuleMethod moduleMethod, Object arg1, Object arg2) {
        try {
            switch (moduleMethod.selector) {
                case 3: {
                    Symbol symbol;
                    try {
                        symbol = (Symbol) arg1;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "add-to-form-environment", 1, arg1);
                    }
                    this.$main.addToFormEnvironment(symbol, arg2);
                    return Values.empty;
                }
                case 4: {
                    Symbol symbol;
                    try {
                        symbol = (Symbol) arg1;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "lookup-in-form-environment", 1, arg1);
                    }
                    return this.$main.lookupInFormEnvironment(symbol, arg2);
                }
                case 7: {
                    Symbol symbol;
                    try {
                        symbol = (Symbol) arg1;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "add-to-global-var-environment", 1, arg1);
                    }
                    this.$main.addToGlobalVarEnvironment(symbol, arg2);
                    return Values.empty;
                }
                case 8:
                    this.$main.addToEvents(arg1, arg2);
                    return Values.empty;
                case 10:
                    this.$main.addToGlobalVars(arg1, arg2);
                    return Values.empty;
                case 16:
                    return this.$main.lookupHandler(arg1, arg2);
                default:
                    return super.apply2(moduleMethod, arg1, arg2);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Checks a two-argument call; on success it fills value1, value2 and proc, sets pc to 2 and
     * returns 0. Selectors 3, 4 and 7 reject a first argument that is not a Symbol, and the rest
     * accept anything.
     */
    @Override
    public int match2(ModuleMethod moduleMethod, Object arg1, Object arg2, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 3:
                if (!(arg1 instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 4:
                if (!(arg1 instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 5:
            case 6:
            case 9:
            case 11:
            case 12:
            case 13:
            case 14:
            default:
                // Selectors 5, 6, 9, 11, 12, 13 and 14 share the default branch, so they go to the
                // superclass like any selector without a two-argument case. Cases listed after
                // this branch are still matched, because switch labels are selected by value, not
                // by their position.
                return super.match2(moduleMethod, arg1, arg2, callContext);
            case 7:
                if (!(arg1 instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 8:
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 10:
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 16:
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
        }
    }

    /**
     * Runs a four-argument procedure. Selector 9 forwards all four values uncast. Selectors 14 and
     * 15 cast their typed arguments in order and report the first failure as a WrongType with its
     * position; for example, a number passed third to selector 14 passes the first two casts and
     * fails with position 3.
     */
    @Override
    public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4) {
        try {
            switch (method.selector) {
                case 9:
                    this.$main.addToComponents(arg1, arg2, arg3, arg4);
                    return Values.empty;
                case 14: {
                    Component component;
                    try {
                        component = (Component) arg1;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "dispatchEvent", 1, arg1);
                    }
                    String componentName;
                    try {
                        componentName = (String) arg2;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "dispatchEvent", 2, arg2);
                    }
                    String eventName;
                    try {
                        eventName = (String) arg3;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "dispatchEvent", 3, arg3);
                    }
                    Object[] args;
                    try {
                        args = (Object[]) arg4;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "dispatchEvent", 4, arg4);
                    }
                    // The dispatch result is converted to Boolean.TRUE when dispatchEvent returns
                    // true and to Boolean.FALSE otherwise.
                    return this.$main.dispatchEvent(component, componentName, eventName, args) ? Boolean.TRUE : Boolean.FALSE;
                }
                case 15: {
                    Component component;
                    try {
                        component = (Component) arg1;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "dispatchGenericEvent", 1, arg1);
                    }
                    String eventName;
                    try {
                        eventName = (String) arg2;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "dispatchGenericEvent", 2, arg2);
                    }
                    // Only the shared Boolean.FALSE instance gives false. Null, Boolean.TRUE, a
                    // string or any other object gives true, because the test compares references
                    // and performs no cast.
                    boolean notAlreadyHandled = arg3 != Boolean.FALSE;
                    Object[] args;
                    try {
                        args = (Object[]) arg4;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "dispatchGenericEvent", 4, arg4);
                    }
                    // Unlike selector 14, this target's result is not passed back; a normal return
                    // always yields Values.empty.
                    this.$main.dispatchGenericEvent(component, eventName, notAlreadyHandled, args);
                    return Values.empty;
                }
                default:
                    return super.apply4(method, arg1, arg2, arg3, arg4);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Checks a four-argument call and, on success, stores all four values, the procedure and pc 4.
     * Selector 9 accepts anything, selector 14 tests all four argument types, and selector 15
     * tests only the first two.
     */
    @Override
    public int match4(ModuleMethod moduleMethod, Object arg1, Object arg2, Object arg3, Object arg4, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 9:
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.value3 = arg3;
                callContext.value4 = arg4;
                callContext.proc = moduleMethod;
                callContext.pc = 4;
                return 0;
            case 14:
                if (!(arg1 instanceof Component)) {
                    return -786431;
                }
                callContext.value1 = arg1;
                // value1 is already written when this test fails, so a rejected call can leave a
                // partly filled CallContext, and only the returned code tells whether it matched.
                // The codes for positions 1 to 4 are -786431, -786430, -786429 and -786428, one
                // step per position; a non-string event name in third place gives -786429.
                if (!(arg2 instanceof String)) {
                    return -786430;
                }
                callContext.value2 = arg2;
                if (!(arg3 instanceof String)) {
                    return -786429;
                }
                callContext.value3 = arg3;
                if (!(arg4 instanceof Object[])) {
                    return -786428;
                }
                callContext.value4 = arg4;
                callContext.proc = moduleMethod;
                callContext.pc = 4;
                return 0;
            case 15:
                if (!(arg1 instanceof Component)) {
                    return -786431;
                }
                callContext.value1 = arg1;
                if (!(arg2 instanceof String)) {
                    return -786430;
                }
                callContext.value2 = arg2;
                // The handled flag and the fourth argument are not tested here. apply4 reads the
                // flag from any value, and its cast is the only check the fourth argument gets.
                callContext.value3 = arg3;
                callContext.value4 = arg4;
                callContext.proc = moduleMethod;
                callContext.pc = 4;
                return 0;
            default:
                return super.match4(moduleMethod, arg1, arg2, arg3, arg4, callContext);
        }
    }

    /**
     * Runs a zero-argument procedure. Unlike the other apply methods it declares throws Throwable,
     * so exceptions from targets pass through without the catch-and-rethrow step. Most selectors
     * call static VideoView lambda methods that need no instance; selectors 18, 22 to 25, 37, 40
     * and 43 call methods on $main.
     */
    @Override
    public Object apply0(ModuleMethod method) throws Throwable {
        switch (method.selector) {
            case 17:
                return VideoView.lambda2();
            case 18:
                // The result of $define is dropped and Values.empty is returned, while every other
                // case here returns what its target returns.
                this.$main.$define();
                return Values.empty;
            case 19:
                return VideoView.lambda3();
            case 20:
                return VideoView.lambda4();
            case 21:
                return VideoView.lambda5();
            case 22:
                return this.$main.VideoView$Initialize();
            case 23:
                return this.$main.VideoView$OnAppResume();
            case 24:
                return this.$main.VideoView$BackPressed();
            case 25:
                return this.$main.VideoView$OnAppPause();
            case 26:
                return VideoView.lambda6();
            case 27:
                return VideoView.lambda7();
            case 28:
                return VideoView.lambda8();
            case 29:
                return VideoView.lambda9();
            case 30:
                return VideoView.lambda10();
            case 31:
                return VideoView.lambda11();
            case 32:
                return VideoView.lambda12();
            case 33:
                return VideoView.lambda13();
            case 35:
                return VideoView.lambda14();
            case 36:
                return VideoView.lambda15();
            case 37:
                return this.$main.btn_save_image$Click();
            case 38:
                return VideoView.lambda16();
            case 39:
                return VideoView.lambda17();
            case 40:
                return this.$main.Clock1$Timer();
            case 41:
                return VideoView.lambda18();
            case 42:
                return VideoView.lambda19();
            case 43:
                return this.$main.Facebook_Interstitial1$AdLoaded();
            default:
                return super.apply0(method);
        }
    }

    /**
     * Accepts zero-argument calls for selectors 17 to 33 and 35 to 43, storing only the procedure
     * and pc 0 because there are no values to keep. None of these cases tests anything, so a match
     * for them always returns 0; selector 34 is absent because it takes one argument.
     */
    @Override
    public int match0(ModuleMethod moduleMethod, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 17:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 18:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 19:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 20:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 21:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 22:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 23:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 24:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 25:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 26:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 27:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 28:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 29:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 30:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 31:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 32:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 33:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 35:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 36:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 37:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 38:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 39:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 40:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 41:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 42:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 43:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            default:
                return super.match0(moduleMethod, callContext);
        }
    }

    /* Rethrows any throwable unchanged without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so this cast checks nothing at run time and the throwable is thrown
        // unchanged; because T can be inferred as an unchecked type, callers need not declare
        // checked exceptions. The RuntimeException return type is never produced and only lets
        // callers write throw rethrow(t), so the compiler treats the catch block as ending there.
        throw (T) thrown;
    }
}
