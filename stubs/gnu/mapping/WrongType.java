// Stand-in for Kawa's gnu.mapping.WrongType: an argument of the wrong type given to a procedure.
package gnu.mapping;

/**
 * Kawa's WrongType extends WrappedException; this one is an IllegalArgumentException.
 */
public class WrongType extends IllegalArgumentException {
    public WrongType(Throwable cause, String procname, int number, Object argValue) {
        super("Argument #" + number + " (" + argValue + ") to '" + procname + "' has the wrong type", cause);
    }
}
