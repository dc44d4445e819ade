/*
 * Checks, under Robolectric, that the package's launch intent resolves to HomeAppActivity and that
 * clicking the home screen's button starts GalleryActivity.
 */
package rennotra.bestcamera365.rennotra;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeAppActivityTest {

    @Test
    public void launcherOpensAndItsButtonStartsTheGallery() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(HomeAppActivity.class.getName(), launch.getComponent().getClassName());

        // The launch intent itself is passed in, so the activity starts the way the launcher would
        // start it.
        HomeAppActivity home = Robolectric.buildActivity(HomeAppActivity.class, launch).setup().get();
        // TestApp.view throws unless the decor view holds exactly one Button, so a second button
        // on the home screen fails this test.
        TestApp.view(home.getWindow().getDecorView(), Button.class).performClick();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), started.getComponent().getClassName());
    }
}
