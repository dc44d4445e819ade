/*
 * Shows a finished picture whose URI arrives in the uripicture extra, alongside banner ads and
 * buttons to share it, open the store, go back to the gallery or exit. A small task reads the
 * extra and then sets the image view on the UI thread. Exit requests an interstitial ad. This
 * activity is that ad's listener, so it shows the ad once it loads and finishes when the ad is
 * dismissed or fails.
 */
package rennotra.bestcamera365.rennotra;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import rennotra.bestcamera365.rennotra.CustomAdapter.SquareImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class SaveImageActivity extends AppCompatActivity implements InterstitialAdListener {
    Bitmap mBitmap;
    /**
     * Parsed picture URI set by loadPicture, used both to display the image and as the shared
     * stream.
     */
    Uri urimg;
    SquareImageView mSquareImageView;
    RelativeLayout shareimageviewRelativeLayout;
    RelativeLayout morreappRelativeLayout;
    RelativeLayout mExit;
    ImageView backbtn;
    InterstitialAd interstitial;
    private InterstitialAd interstitialAd;
    private AdView adView;
    String mUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saveimage);

        RelativeLayout adViewContainer = (RelativeLayout)findViewById(R.id.adViewContainer);
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.RECTANGLE_HEIGHT_250);
        adViewContainer.addView(adView);
        adView.loadAd();



        mSquareImageView = (SquareImageView)findViewById(R.id.pictureimageview);
        new loadPicture().execute();


        shareimageviewRelativeLayout = (RelativeLayout)findViewById(R.id.shareimageview);
        shareimageviewRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the picture URI as an image/png stream to an app that handles ACTION_SEND.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("image/png");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, urimg);
                startActivity(sharingIntent);
            }
        });
        morreappRelativeLayout = (RelativeLayout)findViewById(R.id.morreapplayout);
        morreappRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample+Studio")));
            }
        });
        backbtn = (ImageView)findViewById(R.id.backbtn);
        mExit=(RelativeLayout) findViewById(R.id.exit);
        // Both this button and the system back key start a new GalleryActivity and finish this
        // screen.
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(SaveImageActivity.this,GalleryActivity.class);
                startActivity(mIntent);
                finish();
            }
        });

        //Ads
        mExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAds();
            }
        });
    }

    /**
     * Raw AsyncTask: doInBackground only parses the extra, and onPostExecute sets the image on the
     * UI thread once urimg is assigned.
     */
    class loadPicture extends AsyncTask{

        @Override
        protected Object doInBackground(Object[] params) {

            Bundle extras = getIntent().getExtras();
            urimg=Uri.parse(extras.getString("uripicture"));

            mUri = extras.getString("uripicture");
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            mSquareImageView.setImageURI(urimg);
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Exit completes here when the interstitial is closed, or in onError when it fails to
        // load.
        finish();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        finish();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The interstitial is displayed as soon as it has loaded, so a successful Exit shows it
        // before closing.
        interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    private void showAds(){
        // Each Exit tap creates and loads a new interstitial with this activity as its listener.
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        Intent mIntent = new Intent(SaveImageActivity.this,GalleryActivity.class);
        startActivity(mIntent);
        finish();
    }
}
