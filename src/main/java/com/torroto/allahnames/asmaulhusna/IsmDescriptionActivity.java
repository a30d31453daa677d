/*
 * Shows one name's details and shares a picture of them. onCreate reads four string extras from
 * the starting intent and fills the name, pronunciation and description labels. When the file name
 * is "layout.xml" it also sets the title and resizes and centres the labels. The share button runs
 * captureView on the description layout, and saveShareImage writes that bitmap as a PNG and
 * returns a file URI or null. onClick sends the URI through a chooser only when it is not null.
 */
package com.torroto.allahnames.asmaulhusna;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class IsmDescriptionActivity extends Activity implements View.OnClickListener{

    /**
     * The view whose drawing becomes the shared image; it is set in onCreate before any click can
     * reach onClick.
     */
    private View descriptionLayout;
    private Button shareButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ism_description);

        descriptionLayout = findViewById(R.id.lay_ism_description);
        shareButton = (Button) findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);

        //Create an banner at startup
        AdView adView = new AdView(
                this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.admob_ad_unit_id_banner2));

        RelativeLayout relLay = (RelativeLayout)findViewById(R.id.lay_admob_banner2);
        relLay.addView(adView);

        // initiate a generic request to load it with an ad
        adView.loadAd(new AdRequest.Builder().build());

        //Retrieve data from intent-bundle
        Intent intent = getIntent();
        String arabicName = intent.getStringExtra("arbtxt");
        String englishAlphabet = intent.getStringExtra("engtxt");
        String description = intent.getStringExtra("description");
        // equals is called on fileName next, so it must be present; IsmListActivity puts it on
        // every intent it starts here.
        String fileName = intent.getStringExtra("file_name");

        TextView nameLabel = (TextView) findViewById(R.id.name_label);
        TextView pronuncationLabel = (TextView) findViewById(R.id.pronctn_label);
        TextView descriptionLabel = (TextView) findViewById(R.id.description_label);

        // Default size in sp for the Arabic label. Only the long name drops to 55: "Dhu-al-Jalal
        // wa-al-Ikram" gets 55 and every other name gets 80. Sizes are applied only inside the
        // "layout.xml" branch, so other files keep the sizes from the layout.
        int arabicTextSize = 80;

        if(fileName.equals("layout.xml")) {
            //Set title as Asmaa Husna
            TextView titleView = (TextView) findViewById(R.id.txt_title_tasbeeh_desc);
            Resources res = getResources();
            String titleText = res.getString(R.string.asmaa_description);
            titleView.setText(titleText);

            if(englishAlphabet.equals("Dhu-al-Jalal wa-al-Ikram")){
                arabicTextSize = 55;
            }

            nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, arabicTextSize);
            nameLabel.setGravity(Gravity.CENTER_HORIZONTAL);

            pronuncationLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            pronuncationLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        //Set the description view texts
        nameLabel.setText(arabicName);
        pronuncationLabel.setText(englishAlphabet);
        descriptionLabel.setText(description);
    }

    @SuppressLint("NewApi")
    private Uri saveShareImage (){
        // A fixed name in the public Pictures directory, so each share overwrites the previous
        // image.
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(path, "asmaa_husna.png");

        try {
            FileOutputStream fOut = new FileOutputStream(file);
            Bitmap bitmap = captureView(descriptionLayout);
            // PNG is lossless, so the quality argument 80 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, fOut);
            fOut.close();

        } catch (IOException e) {
            // Nothing was written, so there is no image to share.
            e.printStackTrace();
            return null;
        }
        return Uri.parse("file://" + file.getAbsolutePath());
    }

    private Bitmap captureView (View viewToSnap){
        // The bitmap has the view's current laid-out size. ARGB_8888 uses 4 bytes per pixel, so a
        // 1080 x 1500 view takes 1080*1500*4 = 6,480,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(viewToSnap.getWidth(), viewToSnap.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas snapCanvas = new Canvas(bitmap);
        // A background, when there is one, is painted onto the canvas before the view draws
        // itself.
        Drawable background = viewToSnap.getBackground();
        if (background != null) {
            background.draw(snapCanvas);
        }
        viewToSnap.draw(snapCanvas);
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_share) {
            Uri uriToImage = saveShareImage();
            // Null means writing the file failed, so there is nothing to attach.
            if (uriToImage == null) {
                return;
            }

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);

            shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);
            shareIntent.setType("image/png");

            startActivity(Intent.createChooser(shareIntent, "Share Score"));
        }
    }
}
