/*
 * Shows each string of an array as a colour swatch, one cell per entry. getView inflates
 * item_piccolor for new cells and stores the swatch view itself as the tag, so a recycled cell
 * only gets its background recoloured.
 */
package rennotra.bestcamera365.rennotra.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import rennotra.bestcamera365.rennotra.R;

public class Adapter_Color extends BaseAdapter {

    private Activity context;
    private String[] myArray;
    private LayoutInflater inflater;

    public Adapter_Color(Activity context, String[] myArray) {
        this.context = context;

        this.myArray = myArray;
        inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return myArray.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public String getItem(int pos) {
        return myArray[pos];
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        View colorview;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_piccolor, parent, false);
            colorview = convertView.findViewById(R.id.item_color_view);
            convertView.setTag(colorview);
        } else {
            colorview = (View) convertView.getTag();
        }
        // Color.parseColor accepts forms such as "#FF0000" or "#80FF0000" and throws
        // IllegalArgumentException for a string it cannot parse, which ends this bind.
        colorview.setBackgroundColor(Color.parseColor(getItem(position)));
        return convertView;
    }


}
