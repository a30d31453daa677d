package com.torroto.allahnames.asmaulhusna;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.torroto.allahnames.asmaulhusna.core.NameListAdapter;
import com.torroto.allahnames.asmaulhusna.core.AsmaNameItem;
import com.torroto.allahnames.asmaulhusna.core.NumberTable;
import com.torroto.allahnames.asmaulhusna.core.NameXmlParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the names, plays one audio track and highlights each item in step with it; with detail
 * mode on, a tap opens that item's description instead.
 */
public class IsmListActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

    ListView listView;
    NameListAdapter adapter;
    List<AsmaNameItem> items;
    private String fileName;

    //Array to hold the timestamps start time
    private List<String> timestamps = new ArrayList<String>();

    private Boolean soundEnabled;
    private Boolean detailEnabled;
    //Holds the checkbox for turning sound on and off
    private CheckBox soundCheckBox;
    private CheckBox detailCheckBox;

    /**
     * Start times of the current item and the one after it, both set by scheduleVerse.
     */
    private int currentStart;
    private int nextStart;

    //Holds the position of the currently highlighted item
    private int currentIndex;

    private Chartboost chartboost;

    private Handler handler;

    //The current playing audio
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ism_list);

        // Create an ad.
        AdView adView = new AdView(
                this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.admob_ad_unit_id_banner1));

        RelativeLayout relLay = (RelativeLayout)findViewById(R.id.lay_admob_banner1);
        relLay.addView(adView);

        // initiate a generic request to load it with an ad
        adView.loadAd(new AdRequest.Builder().build());

        // Configure Chartboost
        chartboost = Chartboost.sharedChartboost();
        String appId = getResources().getString(R.string.chartboost_app_id);
        String appSignature = getResources().getString(R.string.chartboost_app_signature);
        chartboost.onCreate(this, appId, appSignature, null);

        // *************************************************************************************************
        // Add the event listeners
        soundCheckBox  = (CheckBox) findViewById(R.id.chk_sound);
        soundCheckBox.setOnCheckedChangeListener(this);

        detailCheckBox  = (CheckBox) findViewById(R.id.chk_detail);
        detailCheckBox.setOnCheckedChangeListener(this);

        // Retrive the file name and set the title foe each list
        Intent intent = getIntent();
        fileName = intent.getStringExtra("file_name");

        // Other file names keep the title from the layout.
        if(fileName.equals("layout.xml")) {
            //Set title as Asmaa Husna
            TextView titleView = (TextView) findViewById(R.id.txt_title_tasbeeh_list);
            titleView.setText(getResources().getString(R.string.asmaa_list));
        }

        // *************************************************************************************************
        // Read the items from the XML
        listView = (ListView)findViewById(R.id.lst_items);
        items = null;
        NameXmlParser parser = new NameXmlParser();
        items = parser.loadItems(this, fileName);

        adapter = new NameListAdapter(this, R.layout.list_item, items);
        listView.setAdapter(adapter);

        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                // detailEnabled is set in loadTimings during onCreate, before any click can
                // arrive, so unboxing it here never sees null.
                if(detailEnabled) {
                    String arabicName = items.get(position).getArabicText();
                    String englishAlphabet = items.get(position).getEnglishText();
                    String description = "Meaning:" + "\n" + items.get(position).getEnglishTranslation() + "\n\nDescription:" + "\n" + items.get(position).getDescription();

                    Intent intent = new Intent(getApplicationContext(), IsmDescriptionActivity.class);

                    //Pass the item data to next activity
                    intent.putExtra("arbtxt", arabicName);
                    intent.putExtra("engtxt", englishAlphabet);
                    intent.putExtra("description", description);
                    intent.putExtra("file_name", fileName);

                    startActivity(intent);
                }
                else {
                    // A tap makes the item current and restarts timing from its start; the audio
                    // jumps there only if sound is on.
                    currentIndex = position;

                    highlightItem(position);
                    scheduleVerse(position);

                    if(soundEnabled) {
                        seekAudio(currentStart);
                    }
                }
            }
        });

        // *************************************************************************************************
        // Start at the first item
        currentIndex = 0;

        // *************************************************************************************************
        /* Initialize the media player */
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // create returns a prepared player, so seekTo and start can follow without calling
        // prepare; it plays on the music stream by default, and the first player is released.
        mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(this, R.raw.hijaz);

        // The handler must exist before scheduleVerse posts to it; loadTimings then fills the
        // timestamps and the flags that scheduleVerse and seekAudio read.
        handler = new Handler();

        // *************************************************************************************************
        // Read audio timings data
        loadTimings();

        // *************************************************************************************************
        // Setup the timer loop to highlight the items as they are played
        scheduleVerse(currentIndex);

        // *************************************************************************************************
        // Setup the audio for playing if resume on play

        int timeInMillis = Integer.parseInt(timestamps.get(currentIndex));
        // Playback starts at item 0's timestamp because loadTimings has just turned sound on.
        seekAudio(timeInMillis);

        listView.setAdapter(adapter);

        // *************************************************************************************************
        // Highlight and show the first item on the list
        highlightItem(currentIndex);
    }

    @Override
    protected void onStart() {
        super.onStart();

        chartboost.onStart(this);

        // Notify the beginning of a user session
        chartboost.startSession();

        // Cache an interstitial
        chartboost.cacheInterstitial();
    }

    @Override
    protected void onStop() {
        super.onStop();

        chartboost.onStop(this);
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            adapter = null;
        }

        //Stop the highlighting loop
        handler.removeCallbacks(advanceRunnable);

        // The highlight loop is removed above, so advanceRunnable cannot touch the player after
        // release.
        if(mediaPlayer.isPlaying()){
            mediaPlayer.stop();
        }

        mediaPlayer.release();
        super.onDestroy();
        
        // Release the Chartboost reference
        chartboost.onDestroy(this);
    }

    public void loadTimings(){

        // Arrays.asList gives a fixed-size list, so entries can be replaced but not added or
        // removed.
        timestamps = Arrays.asList(NumberTable.values);

        // Sound starts on and detail mode starts off.
        soundEnabled = true;
        detailEnabled = false;

        //Keep the screen on if sound is enabled
        setKeepScreenOn(soundEnabled);
    }

    @Override
    public void onClick(View v) {
    }

    /* Schedule highlighting of the next item and recite */
    public void scheduleVerse(int index){

        //Highlight the current index at the set start time
        currentStart = Integer.parseInt(timestamps.get(index));
        // This reads index+1, so timestamps needs one entry beyond the last scheduled index. For
        // example, 5200 and 8000 give a delay of 2800 ms.
        nextStart = Integer.parseInt(timestamps.get(index+1));

        // Pending steps are removed first, so at most one advance is ever queued.
        handler.removeCallbacks(advanceRunnable);
        
        // With sound off, currentStart and nextStart still update, so turning sound back on
        // resumes from this item.
        if(soundEnabled) {
            handler.postDelayed(advanceRunnable, nextStart - currentStart);
        }
    }

    final Runnable advanceRunnable = new Runnable() {
        @Override
        public void run() {

            //Increment the counter
            if(currentIndex < 98) {
                currentIndex++;
            }
            else {
                finish();
            }

            //Update the list and subsequent events
            highlightItem(currentIndex);
            scheduleVerse(currentIndex);
        }
    };

    /* Highlights an item and scrolls to it */
    @SuppressLint("NewApi")
    public void highlightItem(int index){
        //Scroll to the item and mark it selected
        try{
            listView.setSelection(index);
            // getChildAt counts only the rows currently shown, so the index is taken from the
            // first of them; an item not yet on screen gives null, and the catch keeps the
            // position set by setSelection.
            listView.getChildAt(index - listView.getFirstVisiblePosition()).setSelected(true);
        }
        catch(Exception e){
        }
    }

    /* Moves the audio to the specified time */
    public void seekAudio(int timeInMillis) {
        // seekTo takes milliseconds, the same unit as the handler delays. It seeks even with sound
        // off, so the position is ready for playback.
        mediaPlayer.seekTo(timeInMillis);

        //If sound is enabled and not playing, if so then prepare the resume
        if(soundEnabled) {
            if(!mediaPlayer.isPlaying()){
                //Start the media player
                mediaPlayer.start();
            }
        }
    }

    // Handles toggling of the sound and detail checkboxes
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both checkboxes share this listener, so they are told apart by identity.
        if(buttonView == soundCheckBox) {
            //Assign the check status to the sound enabled variable
            soundEnabled = isChecked;

            setKeepScreenOn(soundEnabled);

            if(isChecked){
                //Move to the specified time
                mediaPlayer.seekTo(currentStart);
                //Start the media player
                mediaPlayer.start();

                //Start highlighting items
                scheduleVerse(currentIndex);
            }
            else{
                //Pause the media player
                if(mediaPlayer.isPlaying()){
                    mediaPlayer.pause();
                }

                //Stop the highlighting of the items
                handler.removeCallbacks(advanceRunnable);
            }
        }
        else if(buttonView == detailCheckBox) {
            //Assign the check status to the detail enabled variable
            detailEnabled = isChecked;

            // Detail mode only changes what a tap does; playback and highlighting continue.
            if(detailEnabled){
                Toast.makeText(this, getResources().getString(R.string.str_msg_enabled), Toast.LENGTH_SHORT).show();
            }
            else{
                Toast.makeText(this, getResources().getString(R.string.str_msg_disabled), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /* Turns the screen on and off depending on the status */
    private void setKeepScreenOn(Boolean enabled){
        if(enabled){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        else{
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onBackPressed() {

        // Show a cached interstitial if there is one, otherwise go back as normal.
        if (chartboost.hasCachedInterstitial()) {
            chartboost.showInterstitial();
        } else {
            super.onBackPressed();
        }
    }
}
