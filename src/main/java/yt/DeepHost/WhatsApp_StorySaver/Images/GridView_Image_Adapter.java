/*
 * Adapts a list of file paths to a grid. Each cell is a Grid_Image_ItemView that shows its path
 * and is marked when its position is in selectedPositions; subclasses change the cell through
 * newItemView.
 */
package yt.DeepHost.WhatsApp_StorySaver.Images;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

// Shows each path of the list as a grid cell, marked when its position is selected.
public class GridView_Image_Adapter extends BaseAdapter {
    /**
     * Holds positions, not paths; contains boxes the int, so it compares by value.
     */
    public List<Integer> selectedPositions = new ArrayList<>();
    private final ArrayList<String> list;
    protected final Activity activity;

    public GridView_Image_Adapter(ArrayList<String> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view must have come from newItemView, or the cast fails. show then reloads
        // the picture only when the path differs.
        Grid_Image_ItemView itemView = convertView != null ? (Grid_Image_ItemView) convertView : newItemView();
        itemView.show(list.get(position));
        itemView.display(selectedPositions.contains(position));
        return itemView;
    }

    /**
     * The only place cells are made, so an override changes every cell.
     */
    protected Grid_Image_ItemView newItemView() {
        return new Grid_Image_ItemView(activity);
    }
}
