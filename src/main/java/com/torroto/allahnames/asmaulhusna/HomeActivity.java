/*
 * Home menu. onCreate starts the ad SDK with its developer and app ids, shows a slider ad, makes
 * this activity the listener for four buttons and may show a rating prompt. onClick picks one of
 * four actions by view id: a store search, the name list shown after an interstitial, a text share
 * chooser, or the help screen. The ad object created in onCreate is reused by onResume, onClick
 * and onBackPressed, which all run after it in the activity lifecycle.
 */
package com.torroto.allahnames.asmaulhusna;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.torroto.allahnames.asmaulhusna.core.AppRater;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class HomeActivity extends Activity implements View.OnClickListener{

    private StartAppAd startAppAd;
    private Button tasbeehButton;
    private Button helpButton;
    private Button shareButton;
    private Button moreButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        //Display ad
        StartAppSDK.init(this, getString(R.string.startapp_developer_id), getString(R.string.startapp_app_id));
        startAppAd = new StartAppAd(this);
        StartAppAd.showSlider(this);

        tasbeehButton = (Button) findViewById(R.id.btn_asmaa);
        tasbeehButton.setOnClickListener(this);

        helpButton = (Button) findViewById(R.id.btn_help);
        helpButton.setOnClickListener(this);
        
        shareButton = (Button) findViewById(R.id.btn_share_app);
        shareButton.setOnClickListener(this);
        
        moreButton = (Button) findViewById(R.id.btn_more);
        moreButton.setOnClickListener(this);

        //Prompt rate dialog
        AppRater.maybeShowRateDialog(this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startAppAd.onResume();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
        case R.id.btn_more:
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"Sample+Studio\"")));
            break;
        case R.id.btn_asmaa:
            startAppAd.showAd();
            // After the current ad is shown, a new one is requested so a later tap has one ready.
            startAppAd.loadAd();

            intent = new Intent(getApplicationContext(), IsmListActivity.class);
            // IsmListActivity loads its items from the file named here, sets the list title for
            // this value, and passes the same name on to the detail screen.
            intent.putExtra("file_name", "layout.xml");
            startActivity(intent);
            break;
        case R.id.btn_share_app:
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    "https://play.google.com/store/apps/details?id=com.torroto.allahnames.asmaulhusna");
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Share App"));
            break;
        case R.id.btn_help:
            intent = new Intent(getApplicationContext(), HelpActivity.class);
            startActivity(intent);
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // The ad object gets the back press first; the default handling then finishes the
        // activity.
        startAppAd.onBackPressed();
        super.onBackPressed();
    }
}
