/*
 * Backs the My Creation grid with a list of picture paths. Each cell is a fixed-height ImageView,
 * and the file at its position is decoded again every time the cell is bound.
 */
package unnamed;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * The My Creation grid: one cell for each saved picture's path, showing that picture.
 */
public class CreationAdapter extends BaseAdapter {
    public final Activity activity;
    public final List<String> files;

    public CreationAdapter(Activity activity, List<String> files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell comes from an earlier call here, so the cast holds, and only a new cell
        // needs its size and scale set.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(activity);
            // This converts 120 dp to pixels, so on a display density of 2.0 the cell is 240 px
            // high.
            int size = (int) (120 * activity.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The file is decoded at full size on each bind, and a file that cannot be decoded gives
        // null, which leaves the cell empty.
        imageView.setImageBitmap(BitmapFactory.decodeFile(files.get(position)));
        return imageView;
    }
}
