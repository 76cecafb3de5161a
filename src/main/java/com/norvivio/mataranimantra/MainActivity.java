/*
 * Runs a single devotional-audio screen: a pager of images, a falling-notes animation, playback of
 * four chant tracks with an optional repeat limit, one-shot bell and conch effects, and a looping
 * background sound. The field musicIndex (1 to 4) is the shared state that decides which raw
 * track, title and lyric text every playback path, the ringtone option and the text toggle use.
 * Play, next and previous clicks set musicIndex and then rebuild and start mpMusic, and each start
 * installs a completion listener that replays the track until count reaches repeatCount. The
 * options menu adds settings, about, ringtone, wallpaper, sharing, page auto-advance and stopping
 * the background sound, and the back key asks for a second press within two seconds before showing
 * a rating dialog that closes the screen.
 */
package com.norvivio.mataranimantra;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.norvivio.mataranimantra.databinding.ActivityMainBinding;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
   /**
    * Player for the current chant track; it is reused for resume and replay in playAudio and
    * replaced by playTrack and playNextPrevMusic.
    */
   private MediaPlayer mpMusic;
   /**
    * Track selector, kept between 1 and 4 by the next and previous handlers: 1 plays track2, 2
    * plays track1, 3 plays track3 and 4 plays omchant.
    */
   private int musicIndex = 1;
   /**
    * How many plays end a repeat run; -1, the stored default, means no limit, because count starts
    * at 1 and only grows, so it never equals -1.
    */
   public int repeatCount = -1;
   private MediaPlayer mpConch;
   private MediaPlayer mpBell;
   private CustomPagerAdapter customPagerAdapter;
   /**
    * Time in milliseconds of the last back press that showed the exit hint; starting at 0 makes
    * the first press always show the hint.
    */
   private long exitTime = 0;
   private MediaPlayer backgroundPlayer;
   /**
    * Set in onCreate to the most recently created activity, so getInstance returns null until
    * then.
    */
   public static MainActivity instance;
   /**
    * 1-based number of the play in progress within a repeat run, shown in tvCount and reset to 1
    * when the run ends.
    */
   private int count = 1;
   public static MainActivity getInstance() {
      return instance;
   }
   /**
    * Drawable passed to the wallpaper option; it starts at img1 to match page 0 and follows the
    * selected pager page.
    */
   private int wallpaperId = R.drawable.img1;
   ActivityMainBinding binding;
   VusikView vusikView;
   private Timer timer;
   /**
    * Next page the auto-advance timer shows, cycling from 0 to 5.
    */
   private int pageIndex = 0;
   private static final String TAG = "ADMOB";
   AdView adView;
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The binding has to be created before any binding field below is used, and instance is
      // published right after so other classes can reach this activity.
      binding = DataBindingUtil.setContentView(MainActivity.this, R.layout.activity_main);
      instance = this;
      /*******
       * Animation Code Start*********************
       **********************************/
      //Find our stage
      vusikView = findViewById(R.id.vusik);

      //Add the images we want to animate
      vusikView
	      .setImages(new int[]{R.drawable.note1, R.drawable.note2, R.drawable.note4})
	      .start();

      //initiate the animation
      vusikView.startNotesFall();


      /*******
       * Animation Code end*********************
       **********************************/

      customPagerAdapter = new CustomPagerAdapter(this);
      // The adapter is given this activity as its context.
      binding.viewPager.setAdapter(customPagerAdapter);
      //init click listener
      binding.imgPlay.setOnClickListener(this);
      binding.imgNext.setOnClickListener(this);
      binding.imgPrev.setOnClickListener(this);
      binding.imgBell.setOnClickListener(this);
      binding.imgConch.setOnClickListener(this);

      //get saved repeat count from preference
      repeatCount = SharedPrefManager.getInstance(this).getInt("replay", -1);

      binding.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
         @Override
         public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

         }

         @Override
         public void onPageSelected(int position) {
            // Pages 0 to 5 map to img1 to img6; any other position leaves the previous wallpaper
            // choice unchanged.
            if (position == 0) {
               wallpaperId = R.drawable.img1;
            } else if (position == 1) {
               wallpaperId = R.drawable.img2;
            } else if (position == 2) {
               wallpaperId = R.drawable.img3;
            } else if (position == 3) {
               wallpaperId = R.drawable.img4;
            } else if (position == 4) {
               wallpaperId = R.drawable.img5;
            } else if (position == 5) {
               wallpaperId = R.drawable.img6;
            }

         }

         @Override
         public void onPageScrollStateChanged(int state) {

         }
      });


      // The banner is created in both branches below, so onDestroy can always call destroy on it,
      // but it is only added to the layout and loaded when a network is available.
      adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);


      // Find the Ad Container
      LinearLayout adContainer = findViewById(R.id.adView);
      // With a network the ad replaces the bottom title; without one the title stays visible
      // instead.
      if (Utilities.isNetworkAvailable(this)) {
         adView.setVisibility(View.VISIBLE);
         binding.tvTitleBottom.setVisibility(View.GONE);
         // Add the ad view to your activity layout
         adContainer.addView(adView);
         // Request an ad
         adView.loadAd();
      } else {
         adView.setVisibility(View.GONE);
         binding.tvTitleBottom.setVisibility(View.VISIBLE);
         // Selecting the TextView is what lets marquee ellipsizing scroll its text.
         binding.tvTitleBottom.setSelected(true);
      }



      // Set an AdListener for the AdView
      adView.setAdListener(new AdListener() {
         @Override
         public void onError(Ad ad, AdError adError) {
            // Each callback only writes to the log under the ADMOB tag and does not change the
            // screen.
            Log.d(TAG, "Error: " + adError.getErrorMessage());
         }

         @Override
         public void onAdLoaded(Ad ad) {
            Log.d(TAG, "onAdLoaded");
         }

         @Override
         public void onAdClicked(Ad ad) {
            Log.d(TAG, "onAdClicked");
         }

         @Override
         public void onLoggingImpression(Ad ad) {
            Log.d(TAG, "onLoggingImpression");
         }
      });

   }

   /**
    * Starts or resumes the current track: a new player is built only when mpMusic is null,
    * otherwise the existing one is started again, which resumes after a pause or restarts after
    * completion.
    */
   public void playAudio() {
      String text;
      // Builds the counter suffix, e.g. count 2 with repeatCount 5 shows "Count : 2/ 5", while an
      // unlimited run shows only "Count : 2".
      if (repeatCount != -1) {
         text = "/ " + repeatCount;
      } else {
         text = "";
      }
      binding.tvCount.setText("Count : " + count + text);
      //start Audio
      if (mpMusic == null) {

	      if (musicIndex == 1) {
		      mpMusic = MediaPlayer.create(MainActivity.this, R.raw.track2);
	      } else if (musicIndex == 2) {
		      mpMusic = MediaPlayer.create(MainActivity.this, R.raw.track1);
	      }else if (musicIndex == 3) {
		      mpMusic = MediaPlayer.create(MainActivity.this, R.raw.track3);
	      }else if (musicIndex == 4) {
		      mpMusic = MediaPlayer.create(MainActivity.this, R.raw.omchant);
	      }
      }
      binding.imgPlay.setImageResource(android.R.drawable.ic_media_pause);
      // Indexes 1 to 3 are titled as numbered tracks and index 4 as the Om chants.
      if (musicIndex<=3) {
	      binding.tvTitleTrack.setText("Playing : Track " + musicIndex);
      }else{
	      binding.tvTitleTrack.setText("Playing : Om Chants");
      }
      if (musicIndex==1) {
	      binding.tvText.setText("Ambe tu hai jagdambe kali \n jay durge khappar wali\n" +
			      "Tere hi gun gaye bharti \n ho maiya ham sab utare teri aarti");
      }else if (musicIndex==2){
	      binding.tvText.setText("ॐ सर्व मंगल\n" +
			      "मांगल्ये शिवे सर्वार्थ साधिके । शरण्ये त्र्यंबके गौरी नारायणी नमोस्तुते ॥\n" +
                      "अम्बे तू है\n" +
                      "जगदम्बे काली जय दुर्गे खप्पर वाली।\n" +
                      "तेरे ही गुण गाये\n" +
                      "भारती, ओ मैया हम सब उतारे तेरी\n" +
                      "आरती ॥\n");
      }else if (musicIndex==3){
	      binding.tvText.setText("Aum bhur bhuvah Svah\n" +
                      "Aum Tat Savitur Varenyam\n" +
                      "Bhargo Devasya Dheemahi\n" +
                      "Dhiyo Yo Nah Prachodayat Aum");
      }else if (musicIndex==4){
	      binding.tvText.setText("Aum");
      }
      // Playback starts before the completion listener is attached, and the listener is attached
      // again on every call.
      mpMusic.start();


      mpMusic.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
         @Override
         public void onCompletion(MediaPlayer mediaPlayer) {
            // Repeat rule: with repeatCount 3, the first two completions replay and raise count to
            // 2 and then 3, and the third completion finds count equal to 3, resets it to 1 and
            // restores the play icon, so the track sounds three times.
            if (count != repeatCount) {
               // playAudio writes the old count first; the lines below then overwrite tvCount with
               // the incremented value.
               playAudio();
               count++;
               String text;
               if (repeatCount != -1) {
                  text = "/ " + repeatCount;
               } else {
                  text = "";
               }
               binding.tvCount.setText("Count : " + count + text);
            } else {
               count = 1;
               binding.imgPlay.setImageResource(android.R.drawable.ic_media_play);
            }
         }
      });
   }

   /**
    * Plays a track chosen by a zero-based index, so index 0 becomes musicIndex 1; unlike playAudio
    * it always creates a new player.
    */
   public void playTrack(int index) {
      String text;
      if (repeatCount != -1) {
         text = "/ " + repeatCount;
      } else {
         text = "";
      }
      binding.tvCount.setText("Count : " + count + text);
      musicIndex = index + 1;
      // The previous player is stopped and released only when it is still playing.
      if (mpMusic != null) {
         if (mpMusic.isPlaying()) {
            mpMusic.stop();
            mpMusic.release();
         }
      }

      // An index outside 0 to 3 leaves musicIndex out of range, so no new player is created here.
      if (musicIndex == 1) {
	      mpMusic = MediaPlayer.create(MainActivity.this, R.raw.track2);
      } else if (musicIndex == 2) {
	      mpMusic = MediaPlayer.create(MainActivity.this, R.raw.track1);
      }else if (musicIndex == 3) {
	      mpMusic = MediaPlayer.create(MainActivity.this, R.raw.track3);
      }else if (musicIndex == 4){
	      mpMusic = MediaPlayer.create(MainActivity.this, R.raw.omchant);
      }
      binding.imgPlay.setImageResource(android.R.drawable.ic_media_pause);

      if (musicIndex<=3) {
	      binding.tvTitleTrack.setText("Playing : Track " + musicIndex);
      }else{
	      binding.tvTitleTrack.setText("Playing : Om Chants");
      }

      if (musicIndex==1) {
	      binding.tvText.setText("Ambe tu hai jagdambe kali \n jay durge khappar wali\n" +
			      "Tere hi gun gaye bharti \n ho maiya ham sab utare teri aarti");
      }else if (musicIndex==2){
	      binding.tvText.setText("ॐ सर्व मंगल\n" +
			      "मांगल्ये शिवे सर्वार्थ साधिके । शरण्ये त्र्यंबके गौरी नारायणी नमोस्तुते ॥\n" +
                      "अम्बे तू है\n" +
                      "जगदम्बे काली जय दुर्गे खप्पर वाली।\n" +
                      "तेरे ही गुण गाये\n" +
                      "भारती, ओ मैया हम सब उतारे तेरी\n" +
                      "आरती ॥\n");
      }else if (musicIndex==3){
	      binding.tvText.setText("Aum bhur bhuvah Svah\n" +
                      "Aum Tat Savitur Varenyam\n" +
                      "Bhargo Devasya Dheemahi\n" +
                      "Dhiyo Yo Nah Prachodayat Aum");
      }else if (musicIndex==4){
	      binding.tvText.setText("Aum");
      }

      mpMusic.start();

      // Same repeat rule as in playAudio; later repeats go through playAudio, which reuses this
      // new player.
      mpMusic.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
         @Override
         public void onCompletion(MediaPlayer mediaPlayer) {
            if (count != repeatCount) {
               playAudio();
               count++;
               String text;
               if (repeatCount != -1) {
                  text = "/ " + repeatCount;
               } else {
                  text = "";
               }
               binding.tvCount.setText("Count : " + count + text);
            } else {
               count = 1;
               binding.imgPlay.setImageResource(android.R.drawable.ic_media_play);
            }
         }
      });
   }


   /**
    * Restarts playback for the musicIndex that onClick has just moved, keeping the current count.
    */
   private void playNextPrevMusic() {
      String text;
      if (repeatCount != -1) {
         text = "/ " + repeatCount;
      } else {
         text = "";
      }
      binding.tvCount.setText("Count : " + count + text);
      //stop the current
      if (mpMusic != null) {
         if (mpMusic.isPlaying()) {
            mpMusic.stop();
            mpMusic.release();
         }
      }
      // Same index-to-resource mapping as playAudio and playTrack; the three copies have to stay
      // in step.
      if (musicIndex == 1) {
	      mpMusic = MediaPlayer.create(MainActivity.this, R.raw.track2);
      } else if (musicIndex == 2) {
	      mpMusic = MediaPlayer.create(MainActivity.this, R.raw.track1);
      } else if (musicIndex == 3) {
	      mpMusic = MediaPlayer.create(MainActivity.this, R.raw.track3);
      }else if (musicIndex == 4){
	      mpMusic = MediaPlayer.create(MainActivity.this, R.raw.omchant);
      }
      binding.imgPlay.setImageResource(android.R.drawable.ic_media_pause);
      if (musicIndex<=3) {
	      binding.tvTitleTrack.setText("Playing : Track " + musicIndex);
      }else{
	      binding.tvTitleTrack.setText("Playing : Om Chants");
      }

      if (musicIndex==1) {
	      binding.tvText.setText("Ambe tu hai jagdambe kali \n jay durge khappar wali\n" +
			      "Tere hi gun gaye bharti \n ho maiya ham sab utare teri aarti");
      }else if (musicIndex==2){
	      binding.tvText.setText("ॐ सर्व मंगल\n" +
			      "मांगल्ये शिवे सर्वार्थ साधिके । शरण्ये त्र्यंबके गौरी नारायणी नमोस्तुते ॥\n" +
                      "अम्बे तू है\n" +
                      "जगदम्बे काली जय दुर्गे खप्पर वाली।\n" +
                      "तेरे ही गुण गाये\n" +
                      "भारती, ओ मैया हम सब उतारे तेरी\n" +
                      "आरती ॥\n");
      }else if (musicIndex==3){
	      binding.tvText.setText("Aum bhur bhuvah Svah\n" +
                      "Aum Tat Savitur Varenyam\n" +
                      "Bhargo Devasya Dheemahi\n" +
                      "Dhiyo Yo Nah Prachodayat Aum");
      }else if (musicIndex==4){
	      binding.tvText.setText("Aum");
      }
      mpMusic.start();
      // Same repeat rule as in playAudio.
      mpMusic.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
         @Override
         public void onCompletion(MediaPlayer mediaPlayer) {
            if (count != repeatCount) {
               playAudio();
               count++;
               String text;
               if (repeatCount != -1) {
                  text = "/ " + repeatCount;
               } else {
                  text = "";
               }
               binding.tvCount.setText("Count : " + count + text);
            } else {
               count = 1;
               binding.imgPlay.setImageResource(android.R.drawable.ic_media_play);
            }
         }
      });
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      // Inflate the menu; this adds items to the action bar if it is present.
      getMenuInflater().inflate(R.menu.main, menu);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // Handle action bar item clicks here. The action bar will
      // automatically handle clicks on the Home/Up button, so long
      // as you specify a parent activity in AndroidManifest.xml.
      int id = item.getItemId();

      // Opens the settings dialog, which is given this activity.
      if (id == R.id.action_settings) {
         SettingsDialog settingsDialog = new SettingsDialog(MainActivity.this);
         settingsDialog.show();
         return true;
      }
      if (id == R.id.action_about) {
         AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
         builder.setTitle("About");
         builder.setMessage(getString(R.string.about_text));
         builder.setNeutralButton("OK", null);
         builder.show();
         return true;
      }
      // Uses the same index-to-resource mapping as playback, so the ringtone is the track
      // currently selected.
      if (id == R.id.action_set_ringtone) {
         try {
	         if (musicIndex == 1) {
		         setRingtone(R.raw.track2);
	         } else if (musicIndex == 2) {
		         setRingtone(R.raw.track1);
	         }else if (musicIndex == 3) {
		         setRingtone(R.raw.track3);
	         }else if (musicIndex == 4){
		         setRingtone(R.raw.omchant);
	         }
         } catch (IOException e) {
            e.printStackTrace();
         }
         return true;
      }
      if (id == R.id.action_text) {
         // Toggles the lyric panel; when it is shown the text is refreshed for the current track,
         // and hiding it leaves the text as it is.
         if (binding.llMusicText.getVisibility() == View.VISIBLE) {
            binding.llMusicText.setVisibility(View.GONE);
         } else {
            binding.llMusicText.setVisibility(View.VISIBLE);
            if (musicIndex==1) {
		         binding.tvText.setText("Ambe tu hai jagdambe kali \n jay durge khappar wali\n" +
				         "Tere hi gun gaye bharti \n ho maiya ham sab utare teri aarti");
	         }else if (musicIndex==2){
		         binding.tvText.setText("ॐ सर्व मंगल\n" +
                         "मांगल्ये शिवे सर्वार्थ साधिके । शरण्ये त्र्यंबके गौरी नारायणी नमोस्तुते ॥\n" +
                         "अम्बे तू है\n" +
                         "जगदम्बे काली जय दुर्गे खप्पर वाली।\n" +
                         "तेरे ही गुण गाये\n" +
                         "भारती, ओ मैया हम सब उतारे तेरी\n" +
                         "आरती ॥\n\n\n");
	         }else if (musicIndex==3){
		         binding.tvText.setText("Aum bhur bhuvah Svah\n" +
                         "Aum Tat Savitur Varenyam\n" +
                         "Bhargo Devasya Dheemahi\n" +
                         "Dhiyo Yo Nah Prachodayat Aum");
	         }else if (musicIndex==4){
		         binding.tvText.setText("Aum");
	         }
         }

         return true;
      }

      if (id == R.id.action_share) {
         Intent shareIntent = new Intent(Intent.ACTION_SEND);
         shareIntent.putExtra(Intent.EXTRA_TEXT,
                 "Hey ! Check out this '" + getString(R.string.app_name) + "' android app! This is awesome!" +
                         " \nhttp://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
         shareIntent.setType("text/plain");
         PackageManager packManager = getPackageManager();
         // Asks the package manager for activities that accept a plain-text send intent.
         List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(shareIntent, 0);

         boolean resolved = false;
         // The loop stops at the first entry, so resolved only records whether the list is
         // non-empty.
         for (ResolveInfo resolveInfo : resolvedInfoList) {
            resolved = true;
            break;
         }
         // Opens a chooser when some app can share, otherwise shows a toast.
         if (resolved) {
            startActivity(Intent.createChooser(shareIntent, "Share via..."));
         } else {
            Toast.makeText(this, "No Application installed to share", Toast.LENGTH_SHORT).show();
         }
         return true;
      }

      if (id == R.id.action_set_wallpaper) {
         WallpaperManager mywallpaperManager = WallpaperManager.getInstance(getApplicationContext());
         try {
            // Applies the drawable of the page last selected in the pager; if this throws, the
            // error is only printed and no toast appears.
            mywallpaperManager.setResource(wallpaperId);
            Toast.makeText(MainActivity.this, "Wallpaper set successfully.", Toast.LENGTH_SHORT).show();
         } catch (IOException e) {
            e.printStackTrace();
         }
         return true;
      }
      if (id == R.id.action_start_animation) {
         // The flag is saved as true before animate reads it, so this menu path always starts a
         // new timer.
         SharedPrefManager.getInstance(this).saveBoolean("animation", true);
         animate();
         return true;
      }
      if (id == R.id.action_bg_music) {
         // Index 0 stops and releases the background sound; indexes 1 and 2, which start sounds,
         // come from callers elsewhere.
         playBackground(MainActivity.this, 0);
         return true;
      }

      return super.onOptionsItemSelected(item);
   }


   @Override
   public void onClick(View view) {

      // Bell and conch release both effect players before creating a new one, so only one effect
      // sounds at a time, and each releases itself when it finishes.
      if (view==binding.imgBell){
	      if (mpConch != null) {
		      mpConch.release();
	      }
	      if (mpBell != null) {
		      mpBell.release();
	      }
	      mpBell = MediaPlayer.create(MainActivity.this, R.raw.bell);
	      mpBell.start();

	      mpBell.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		      @Override
		      public void onCompletion(MediaPlayer mediaPlayer) {
			      mpBell.release();
		      }
	      });
      }else if (view==binding.imgConch){
	      if (mpBell != null) {
		      mpBell.release();
	      }
	      if (mpConch != null) {
		      mpConch.release();
	      }
	      mpConch = MediaPlayer.create(MainActivity.this, R.raw.conch);
	      mpConch.start();

	      mpConch.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		      @Override
		      public void onCompletion(MediaPlayer mediaPlayer) {
			      mpConch.release();
		      }
	      });
      }else if (view == binding.imgPlay) {
	      // Play acts as a toggle: a playing track is paused and the icon switches to play;
	      // otherwise playAudio resumes or starts it.
	      if (mpMusic != null && mpMusic.isPlaying()) {
		      binding.imgPlay.setImageResource(android.R.drawable.ic_media_play);
		      mpMusic.pause();
	      } else {
		      playAudio();
	      }
      } else if (view == binding.imgNext) {
         // Next wraps from 4 to 1 and previous wraps from 1 to 4.
         if (musicIndex == 4) {
            musicIndex = 1;
         } else {
            musicIndex++;
         }
         playNextPrevMusic();
      } else if (view == binding.imgPrev) {
         if (musicIndex == 1) {
            musicIndex = 4;
         } else {
            musicIndex--;
         }
         playNextPrevMusic();
      }

   }

   @Override
   public void onBackPressed() {
      doExitApp();
   }

   /**
    * Index 0 releases the player and clears the field; 1 loops the rain sound and 2 loops the
    * sruthi sound, each replacing any earlier player; other values do nothing.
    */
   public void playBackground(Context context, int index) {
      if (index == 0) {
         if (backgroundPlayer != null) {
            backgroundPlayer.release();
            backgroundPlayer = null;
         }
      } else if (index == 1) {
         if (backgroundPlayer != null) {
            backgroundPlayer.release();
         }
         backgroundPlayer = MediaPlayer.create(context, R.raw.rain);
         backgroundPlayer.setLooping(true);
         backgroundPlayer.start();
      } else if (index == 2) {
         if (backgroundPlayer != null) {
            backgroundPlayer.release();
         }
         backgroundPlayer = MediaPlayer.create(context, R.raw.sruthi);
         backgroundPlayer.setLooping(true);
         backgroundPlayer.start();
      }
   }

   /**
    * Reads the stored animation flag: when it is set, a timer advances the pager, and when it is
    * clear, any existing timer is cancelled.
    */
   private void animate() {
      boolean isEnable = SharedPrefManager.getInstance(this).getBoolean("animation", false);
      if (isEnable) {
         timer = new Timer();
         timer.schedule(new TimerTask() {
                           @Override
                           public void run() {
                              // Timer tasks run on a background thread, so the pager change is
                              // posted to the UI thread.
                              MainActivity.this.runOnUiThread(new Runnable() {
                                 public void run() {
                                    binding.viewPager.setCurrentItem(pageIndex);
                                    // Cycles through the pages: after page 5 is shown, pageIndex
                                    // becomes -1 and then 0, so the next tick shows page 0 again.
                                    if (pageIndex == 5) {
                                       pageIndex = -1;
                                    }
                                    pageIndex++;
                                 }
                              });
                           }
                        },
		         500,   //Set the delay
		         5000);  //Set the time interval in millisecond
      } else {
         if (timer != null) {
            timer.cancel();
         }
      }
   }

   /**
    * Copies a raw audio resource to a file, registers it in MediaStore as a ringtone and makes it
    * the default ringtone, showing a toast for the outcome.
    */
   public void setRingtone(int ringToneId) throws IOException {
      try {
         // The target folder on external storage is named after the app, and a failed mkdirs ends
         // the method with the failure toast.
         File ringtoneDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/" + getString(R.string.app_name) + "/");
         if (!ringtoneDir.exists()) {
            if (!ringtoneDir.mkdirs()) {
               Toast.makeText(MainActivity.this, "Failed to set Ringtone", Toast.LENGTH_SHORT).show();
               return;
            }
         }
         InputStream in = getResources().openRawResource(ringToneId);

         // Each call writes to the same Ringtone.ogg, replacing an earlier copy.
         FileOutputStream out = new FileOutputStream(ringtoneDir.getAbsolutePath() + "/Ringtone.ogg");
         byte[] buff = new byte[1024];
         int read = 0;

         try {
            // Copies in 1024-byte chunks until read returns -1 at end of stream; the finally block
            // closes both streams even if a write fails.
            while ((read = in.read(buff)) > 0) {
               out.write(buff, 0, read);
            }
         } finally {
            in.close();
            out.close();
         }
         String path = ringtoneDir.getAbsolutePath() + "/Ringtone.ogg";
         File newSoundFile = new File(path);

         ContentValues content = new ContentValues();
         // Title, size, artist and duration are fixed values written for every track; the flags
         // mark the entry as a ringtone only.
         content.put(MediaStore.MediaColumns.DATA, newSoundFile.getAbsolutePath());
         content.put(MediaStore.MediaColumns.TITLE, "test");
         content.put(MediaStore.MediaColumns.SIZE, 215454);
         content.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
         content.put(MediaStore.Audio.Media.ARTIST, "artist");
         content.put(MediaStore.Audio.Media.DURATION, 230);
         content.put(MediaStore.Audio.Media.IS_RINGTONE, true);
         content.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
         content.put(MediaStore.Audio.Media.IS_ALARM, false);
         content.put(MediaStore.Audio.Media.IS_MUSIC, false);

         //Insert it into the database
         Uri uri = MediaStore.Audio.Media.getContentUriForPath(newSoundFile.getAbsolutePath());
         // The new MediaStore row is the URI that becomes the system default ringtone.
         Uri newUri = this.getContentResolver().insert(uri, content);
         RingtoneManager.setActualDefaultRingtoneUri(MainActivity.this, RingtoneManager.TYPE_RINGTONE, newUri);
      } catch (Exception e) {
         e.getLocalizedMessage();
         Toast.makeText(MainActivity.this, "Failed to set Ringtone", Toast.LENGTH_SHORT).show();
         return;
      }

      Toast.makeText(MainActivity.this, "Ringtone set successfully.", Toast.LENGTH_SHORT).show();
   }

   @Override
   protected void onDestroy() {
      // The music and background players are released here only when they are still playing.
      if (mpMusic != null) {
         if (mpMusic.isPlaying()) {
            mpMusic.release();
         }
      }
      if (backgroundPlayer != null) {
         if (backgroundPlayer.isPlaying()) {
            backgroundPlayer.release();
         }
      }
      if (adView != null) {
         adView.destroy();
      }
      // Calls the superclass last, after the media players and the ad view are handled.
      super.onDestroy();
   }

   public void doExitApp() {
      // Two-press exit: a press at 10000 ms shows the hint and stores 10000, and a press at 11500
      // ms is within 2000 ms, so the rating dialog opens instead.
      if ((System.currentTimeMillis() - exitTime) > 2000) {
         Toast.makeText(this, R.string.press_again_exit_app, Toast.LENGTH_SHORT).show();
         exitTime = System.currentTimeMillis();
      } else {
         showRatingDialog(MainActivity.this);
      }
   }

   /**
    * Both buttons finish the activity; RATE also opens the store page for this package.
    */
   private void showRatingDialog(final Context context) {
      AlertDialog.Builder dialog = new AlertDialog.Builder(context);
      dialog
              .setTitle("Rate Us Please")
              .setMessage(
                      "If you enjoy using " + getResources().getString(R.string.app_name) + ", please take a moment to rate it. Thanks for your support!")
              .setPositiveButton("RATE", new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int which) {
                    if (context != null) {
                       finish();
                       Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                       Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                       // These flags open the store in its own task and keep it out of the
                       // history.
                       goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                               Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                               Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                       try {
                          startActivity(goToMarket);
                       } catch (ActivityNotFoundException e) {
                          // When no app handles the market URI, the same page is opened as a web
                          // address.
                          startActivity(new Intent(Intent.ACTION_VIEW,
                                  Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                       }
                    }
                 }
              })

              .setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int id) {
                    finish();
                 }
              }).show();
   }
}
