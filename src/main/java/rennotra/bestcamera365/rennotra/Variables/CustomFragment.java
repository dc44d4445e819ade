package rennotra.bestcamera365.rennotra.Variables;

import android.app.Fragment;
import android.view.View;

/**
 * Base of the collage's cell fragments; generateViewId gives a fresh id for each cell container.
 */
public class CustomFragment extends Fragment {

    public static int generateViewId() {
        return View.generateViewId();
    }
}
