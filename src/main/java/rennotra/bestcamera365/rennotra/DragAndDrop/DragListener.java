/*
 * Callbacks for a list item drag: position updates while dragging, plus its start and its end.
 */
package rennotra.bestcamera365.rennotra.DragAndDrop;

import android.view.View;
import android.widget.ListView;

public interface DragListener {
    void onDrag(int x, int y, ListView listView);
    void onStartDrag(View itemView);
    void onStopDrag(View itemView);
}
