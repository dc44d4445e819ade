/*
 * Initialises Variables before anything else, then builds a centred layout in code with one button
 * that starts GalleryActivity.
 */
package rennotra.bestcamera365.rennotra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import rennotra.bestcamera365.rennotra.Variables.Variables;

/**
 * The launcher: fills Variables from the app's context and opens the gallery.
 */
public class HomeAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first because the other screens and the bitmap loaders read the sizes, paths and
        // context that init stores.
        Variables.init(this);

        Button btnGallery = new Button(this);
        btnGallery.setText("Open gallery");
        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeAppActivity.this, GalleryActivity.class));
            }
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setGravity(Gravity.CENTER);
        layout.addView(btnGallery);
        setContentView(layout);
    }
}
