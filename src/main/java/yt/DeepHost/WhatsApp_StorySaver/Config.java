package yt.DeepHost.WhatsApp_StorySaver;

// The shared settings of the extension. The grid settings are read when a grid is made.
public class Config {
    public static String folder_name = "Story Save";
    /**
     * The grid settings are read when a grid or a cell is made, so later changes reach only new
     * ones.
     */
    public static int GridView_Columns = 3;
    public static int GridView_H_Space = 6;
    public static int GridView_V_Space = 6;
    public static int GridView_Item_Height = 300;
}
