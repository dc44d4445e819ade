package rennotra.bestcamera365.rennotra.CustomAdapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The font spinner's rows: one font file name per row, shown in the given TextView layout.
 */
public class Adapter_Font_Item extends ArrayAdapter<String> {

    public Adapter_Font_Item(Context context, int resource, List<String> fontNames) {
        super(context, resource, fontNames);
    }
}
