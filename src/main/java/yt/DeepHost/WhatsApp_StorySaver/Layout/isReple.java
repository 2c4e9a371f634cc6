package yt.DeepHost.WhatsApp_StorySaver.Layout;

// Whether the extension runs in a companion, and in which one: the icons come from its assets folder.
public class isReple {
    /**
     * These must be set before any cell is made, since icons are read in the cell's constructor.
     */
    public static boolean isRepl = false;
    public static boolean appInventor = false;
}
