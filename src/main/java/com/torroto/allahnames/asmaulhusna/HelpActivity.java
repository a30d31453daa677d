/*
 * Shows a help screen. onCreate places a banner ad in its container, makes this activity the info
 * button's click listener and fills the help text view. Tapping the info button builds and shows a
 * dialog with a fixed disclaimer message and one button that closes it. Both texts are string
 * literals in code rather than string resources.
 */
package com.torroto.allahnames.asmaulhusna;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The activity is its own click listener, so onClick must tell views apart by their id.
 */
public class HelpActivity extends Activity implements View.OnClickListener{

    private Button infoButton;
    private TextView helpText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        //Create an banner at startup
        AdView adView = new AdView(
                this);
        // Size and unit id are set before loadAd, which the ads library requires before it can
        // make a request.
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.admob_ad_unit_id_banner3));

        // The banner goes into a container from the layout, so its place on screen comes from that
        // XML.
        RelativeLayout relLay = (RelativeLayout)findViewById(R.id.lay_admob_banner3);
        relLay.addView(adView);

        // initiate a generic request to load it with an ad
        adView.loadAd(new AdRequest.Builder().build());

        infoButton = (Button) findViewById(R.id.btn_info);
        infoButton.setOnClickListener(this);

        helpText = (TextView) findViewById(R.id.txt_help);
        // This runs after helpText is found, because showHelpText writes straight into that field.
        showHelpText();
    }

    @Override
    public void onClick(View v) {
        // Only the info button is handled; a click from any other view does nothing.
        switch(v.getId()) {
        case R.id.btn_info:
            showDisclaimer();
            break;
        }
    }

    //Show disclaimer dialog
    private void showDisclaimer(){
        // A new builder is made on each tap, so every press creates and shows a fresh dialog.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Disclaimer");

        alert.setMessage("Allah says, \"He had taught Adam all names\" (Al-Baqarah [2]: 31) and \"Whose God is the name - a beautiful name, and ask Him by the name\"(Al-A'RAAF [7]: 180)\n"
            + "Prophet(PBUH) said, \"God has 99 names, a hundred less one; he who understand it will go to heaven.\"" + "\n(Shahiih Bukhaari, Muslim Shahiih)."
            + "\nOf course, in understanding not only with words but also with deeds and our behavior." + "\nThe virtues and benefits of the Names of God (Asmaul Husna) have been widely felt by many people. "
            + "So we tried to summarize them from the book: \"Al-Hisnul Hasin\" by Allama Mohammad Aljazri(RA) and Moulana Ashraf Ali Thanvi (RA), that discuss the virtues and benefits of the Asmaul Husna." + " Hopefully this effort will benefit us all." + "\nAmin");

        // The negative slot holds the only button; cancel dismisses the dialog and nothing else
        // happens.
        alert.setNegativeButton(getResources().getString(R.string.str_btn_ok),
            new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
        } });

        alert.show();
    }

    //Show help text
    private void showHelpText() {
        helpText.setText("If you want to recite all the beautifull names of Allah continously, "
                + "then recite as is being recited in the app" + "\n" + "\n"
                + "If reciting any specific name number of times, you should add \"Ya\" and remove \"Al\" or \"Ar\" in front of the name. "
                + "For example, the name \"Ar-Raheem\" will be recited \"Ya Raheem\" and not \"Ya Ar-Raheem\".");
    }
}
