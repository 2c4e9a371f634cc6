// Stand-in for Kawa's gnu.expr.ModuleMethod: a procedure of a compiled module, known by its
// selector, which the module's matchN checks the arguments of and its applyN runs.
package gnu.expr;

import gnu.mapping.CallContext;
import gnu.mapping.WrongType;

public class ModuleMethod {
    public final ModuleBody module;
    public final int selector;
    public final String name;
    public final int numArgs;

    public ModuleMethod(ModuleBody module, int selector, String name, int numArgs) {
        this.module = module;
        this.selector = selector;
        this.name = name;
        this.numArgs = numArgs;
    }

    public Object apply0() throws Throwable {
        return applyN(new Object[0]);
    }

    /* Checks the arguments with the module's match for their count, then applies the values it kept. */
    public Object applyN(Object[] args) throws Throwable {
        CallContext context = new CallContext();
        int code;
        switch (args.length) {
            case 0:
                code = module.match0(this, context);
                break;
            case 1:
                code = module.match1(this, args[0], context);
                break;
            case 2:
                code = module.match2(this, args[0], args[1], context);
                break;
            case 4:
                code = module.match4(this, args[0], args[1], args[2], args[3], context);
                break;
            // A call with three or more than four arguments is refused here as a wrong count,
            // while Kawa's procedures accept any count their arity allows.
            default:
                code = ModuleBody.NO_MATCH_WRONG_COUNT;
        }
        if (code != 0) {
            // The low bits of a code name the 1-based argument that does not fit; 0 is the count.
            int argument = code & 0xffff;
            throw new WrongType(null, name, argument, argument > 0 && argument <= args.length ? args[argument - 1] : null);
        }
        switch (context.pc) {
            case 0:
                return module.apply0(this);
            case 1:
                return module.apply1(this, context.value1);
            case 2:
                return module.apply2(this, context.value1, context.value2);
            default:
                return module.apply4(this, context.value1, context.value2, context.value3, context.value4);
        }
    }

    @Override
    public String toString() {
        return "#<procedure " + name + ">";
    }
}
