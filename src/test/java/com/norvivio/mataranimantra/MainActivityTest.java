/*
 * Robolectric tests drive MainActivity through its screen, menu and back-button flows. They check
 * the results on views, media players, toasts, dialogs, preferences and started intents. A create
 * listener records every MediaPlayer and each one gets a one-second length, so the helpers can
 * find the newest player for a raw resource and idle can move looper time past the end of a track.
 * Tests that relaunch get a fresh activity each time, while the players list keeps growing within
 * the test.
 */
package com.norvivio.mataranimantra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.WallpaperService.class)
public class MainActivityTest {
   /**
    * Web store link for the app. Shared text must contain it, and the rating flow falls back to it
    * when the market link cannot open.
    */
   private static final String MARKET_WEB = "http://play.google.com/store/apps/details?id=com.norvivio.mataranimantra";
   /**
    * Every MediaPlayer created during the test, oldest first.
    */
   private final List<MediaPlayer> players = new ArrayList<>();
   /**
    * The most recently launched activity; menu and the assertions act on it.
    */
   private MainActivity activity;

   /** Stands in for the system's wallpaper service: keeps the resource it was given. */
   @Implements(WallpaperManager.class)
   public static class WallpaperService {
      /**
       * Static so tests can read the last resource passed to setResource without reaching the
       * shadow instance.
       */
      static int resource;

      @Implementation
      protected int setResource(int resid) {
         resource = resid;
         return 0;
      }
   }

   @Before
   public void registerSounds() {
      // Every data source reports 1000 ms of duration and no preparation delay, so a started track
      // ends after one second of looper time; the repeat tests count on this.
      ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
         @Override
         public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
         }
      });
      ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
         @Override
         public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
            players.add(player);
         }
      });
   }

   private MainActivity launch() {
      activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      return activity;
   }

   /**
    * Searches newest first, so after a sound restarts, the new player is found and not the
    * released one. The resource URI must equal the player's data source exactly. Returns null when
    * no player for that resource exists.
    */
   private MediaPlayer player(int rawId) {
      DataSource source = DataSource.toDataSource("android.resource://com.norvivio.mataranimantra/" + rawId);
      for (int i = players.size() - 1; i >= 0; i--) {
         if (source.equals(shadowOf(players.get(i)).getDataSource())) {
            return players.get(i);
         }
      }
      return null;
   }

   /**
    * Meant only for resources that have been played; for any other resource, player returns null
    * and shadowOf fails.
    */
   private State state(int rawId) {
      return shadowOf(player(rawId)).getState();
   }

   private void tap(View view) {
      view.performClick();
   }

   private void menu(int id) {
      shadowOf(activity).clickMenuItem(id);
   }

   /**
    * Advances the main looper's clock and runs every task that falls due, including delayed note
    * frames and track completions.
    */
   private void idle(long millis) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
   }

   private String text(TextView view) {
      return view.getText().toString();
   }

   /**
    * The resource id the drawable was created from, so icons can be compared by resource.
    */
   private int icon(ImageView view) {
      return shadowOf(view.getDrawable()).getCreatedFromResId();
   }

   @Test
   public void launchShowsWallpaperFallingNotesAndAd() {
      ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
      activity = controller.get();
      // Six pages, with the first showing img1, show that the adapter is attached and its first
      // page has been built.
      assertEquals(6, activity.binding.viewPager.getAdapter().getCount());
      assertEquals(R.drawable.img1, icon((ImageView) activity.binding.viewPager.getChildAt(0)));
      // Clearing first means the next check proves the notes loop redrew the view during 100 ms of
      // looper time, about six 16 ms frames.
      shadowOf(activity.vusikView).clearWasInvalidated();
      idle(100);
      assertTrue(shadowOf(activity.vusikView).wasInvalidated());
      LinearLayout adContainer = activity.findViewById(R.id.adView);
      // With the runner's default connected network, the ad view is added and the scrolling title
      // stays hidden.
      assertTrue(adContainer.getChildAt(0) instanceof AdView);
      assertEquals(View.GONE, activity.binding.tvTitleBottom.getVisibility());
      // The ad error callback is posted, so the idle above has already run it and it has logged
      // under ADMOB.
      assertTrue(ShadowLog.getLogsForTag("ADMOB").get(0).msg.startsWith("Error: "));
      // Ends the lifecycle, so the activity's pause, stop and destroy steps run as well.
      controller.pause().stop().destroy();
   }

   @Test
   public void launchWithoutNetworkScrollsTheTitle() {
      ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
              .getSystemService(Context.CONNECTIVITY_SERVICE);
      // Both a missing active network and a disconnected one must count as offline.
      NetworkInfo[] networks = {null, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
              ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED)};
      for (NetworkInfo network : networks) {
         shadowOf(connectivity).setActiveNetworkInfo(network);
         // Each pass launches a new activity under the network state just set.
         launch();
         assertEquals(View.VISIBLE, activity.binding.tvTitleBottom.getVisibility());
         // A TextView marquee scrolls only while the view is selected.
         assertTrue(activity.binding.tvTitleBottom.isSelected());
         // Offline, no ad view is added to the container.
         assertEquals(0, ((LinearLayout) activity.findViewById(R.id.adView)).getChildCount());
      }
   }

   @Test
   public void playTapPlaysTrackOneAndTapAgainPauses() {
      launch();
      tap(activity.binding.imgPlay);
      // Track 1 plays raw track2. With no saved count, the label shows only the current play
      // number.
      assertEquals(State.STARTED, state(R.raw.track2));
      assertEquals(android.R.drawable.ic_media_pause, icon(activity.binding.imgPlay));
      assertEquals("Playing : Track 1", text(activity.binding.tvTitleTrack));
      assertTrue(text(activity.binding.tvText).startsWith("Ambe tu hai"));
      assertEquals("Count : 1", text(activity.binding.tvCount));
      tap(activity.binding.imgPlay);
      assertEquals(State.PAUSED, state(R.raw.track2));
      assertEquals(android.R.drawable.ic_media_play, icon(activity.binding.imgPlay));
   }

   @Test
   public void trackRepeatsUntilTheSavedCountThenStops() {
      SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).saveInt("replay", 2);
      launch();
      // A saved count of 2 is shown as current/total.
      tap(activity.binding.imgPlay);
      assertEquals("Count : 1/ 2", text(activity.binding.tvCount));
      // 1100 ms passes the first end at 1000 ms, so the track has restarted for play 2.
      idle(1100);
      assertEquals("Count : 2/ 2", text(activity.binding.tvCount));
      assertEquals(State.STARTED, state(R.raw.track2));
      // Another 1000 ms, 2100 in all, reaches the second end. With the count met, the player stays
      // completed and the button goes back to play.
      idle(1000);
      assertEquals(android.R.drawable.ic_media_play, icon(activity.binding.imgPlay));
      assertEquals(State.PLAYBACK_COMPLETED, state(R.raw.track2));
      // Playing again starts a new round at 1.
      tap(activity.binding.imgPlay);
      assertEquals("Count : 1/ 2", text(activity.binding.tvCount));
   }

   @Test
   public void withNoCountTheTrackRepeatsWithoutEnd() {
      launch();
      tap(activity.binding.imgPlay);
      // 3100 ms covers the ends at 1000, 2000 and 3000 ms, so this is the fourth play and it is
      // still running.
      idle(3100);
      assertEquals("Count : 4", text(activity.binding.tvCount));
      assertEquals(State.STARTED, state(R.raw.track2));
   }

   @Test
   public void nextAndPreviousCycleThroughTheFourTracks() {
      launch();
      // Next, pressed before anything is playing, starts Track 2, which uses raw track1.
      tap(activity.binding.imgNext);
      assertEquals("Playing : Track 2", text(activity.binding.tvTitleTrack));
      assertTrue(text(activity.binding.tvText).startsWith("ॐ सर्व मंगल"));
      assertEquals(State.STARTED, state(R.raw.track1));
      tap(activity.binding.imgNext);
      // Moving on releases the previous player, as the END state shows.
      assertEquals(State.END, state(R.raw.track1));
      assertEquals(State.STARTED, state(R.raw.track3));
      tap(activity.binding.imgNext);
      assertEquals("Playing : Om Chants", text(activity.binding.tvTitleTrack));
      assertEquals("Aum", text(activity.binding.tvText));
      assertEquals(State.STARTED, state(R.raw.omchant));
      tap(activity.binding.imgNext);
      // Next after the fourth track wraps to Track 1, and previous from Track 1 wraps back to Om
      // Chants.
      assertEquals("Playing : Track 1", text(activity.binding.tvTitleTrack));
      assertEquals(State.STARTED, state(R.raw.track2));
      tap(activity.binding.imgPrev);
      assertEquals("Playing : Om Chants", text(activity.binding.tvTitleTrack));
      assertEquals(State.STARTED, state(R.raw.omchant));
   }

   @Test
   public void bellAndConchEachStopTheOther() {
      launch();
      tap(activity.binding.imgBell);
      // Kept in a local variable because the later bell tap creates a new player, and player would
      // return that one instead.
      MediaPlayer bell = player(R.raw.bell);
      assertEquals(State.STARTED, shadowOf(bell).getState());
      tap(activity.binding.imgConch);
      assertEquals(State.END, shadowOf(bell).getState());
      assertEquals(State.STARTED, state(R.raw.conch));
      tap(activity.binding.imgBell);
      assertEquals(State.END, state(R.raw.conch));
      assertEquals(State.STARTED, state(R.raw.bell));
   }

   @Test
   public void swipedImageBecomesTheWallpaper() {
      launch();
      activity.binding.viewPager.setCurrentItem(3);
      // Page index 3 is img4. Building that page again confirms the adapter's order before the
      // menu sets the current page as wallpaper.
      assertEquals(R.drawable.img4, icon((ImageView) activity.binding.viewPager.getAdapter()
              .instantiateItem(activity.binding.viewPager, 3)));
      menu(R.id.action_set_wallpaper);
      assertEquals(R.drawable.img4, WallpaperService.resource);
      assertEquals("Wallpaper set successfully.", ShadowToast.getTextOfLatestToast());
   }

   @Test
   public void settingsSaveCountTrackAndBackgroundMusic() {
      launch();
      menu(R.id.action_settings);
      Dialog dialog = ShadowDialog.getLatestDialog();
      ((EditText) dialog.findViewById(R.id.etCount)).setText("3");
      ((Spinner) dialog.findViewById(R.id.spTrack)).setSelection(1);
      ((Spinner) dialog.findViewById(R.id.spBackground)).setSelection(1);
      // Saves count 3, track position 1 (Track 2, raw track1) and background position 1 (rain).
      tap(dialog.findViewById(R.id.btnSave));
      assertFalse(dialog.isShowing());
      // The count reaches the running activity at once, and the restarted track shows it.
      assertEquals("Count : 1/ 3", text(activity.binding.tvCount));
      assertEquals("Playing : Track 2", text(activity.binding.tvTitleTrack));
      assertEquals(State.STARTED, state(R.raw.track1));
      assertTrue(player(R.raw.rain).isPlaying());
      assertTrue(player(R.raw.rain).isLooping());

      // A fresh activity reads the saved count back from preferences.
      launch();
      tap(activity.binding.imgPlay);
      assertEquals("Count : 1/ 3", text(activity.binding.tvCount));
      menu(R.id.action_settings);
      dialog = ShadowDialog.getLatestDialog();
      EditText count = dialog.findViewById(R.id.etCount);
      // The dialog fills the field from the saved count.
      assertEquals("3", text(count));
      // A blank count saves -1, which removes the total from the label.
      count.setText("");
      tap(dialog.findViewById(R.id.btnSave));
      assertEquals("Count : 1", text(activity.binding.tvCount));
      // A default of 0 shows that the -1 came from storage.
      assertEquals(-1, SharedPrefManager.getInstance(activity).getInt("replay", 0));
   }

   @Test
   public void aboutShowsTheAboutText() {
      launch();
      menu(R.id.action_about);
      Dialog dialog = ShadowDialog.getLatestDialog();
      // The AlertDialog title view is looked up by its appcompat id.
      assertEquals("About", text((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)));
      assertEquals(activity.getString(R.string.about_text), text((TextView) dialog.findViewById(android.R.id.message)));
   }

   @Test
   public void ringtoneIsCopiedAndSetAsDefault() {
      launch();
      menu(R.id.action_set_ringtone);
      File ringtone = new File(Environment.getExternalStorageDirectory(), "Mata Rani Mantra/Ringtone.ogg");
      // The copy must have the same byte length as raw track2 in the source tree, which is read
      // relative to the test's working directory.
      assertEquals(new File("src/main/res/raw/track2.ogg").length(), ringtone.length());
      assertEquals("Ringtone set successfully.", ShadowToast.getTextOfLatestToast());
      assertTrue(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE) != null);
   }

   @Test
   public void ringtoneFailsWhenItsFolderCannotBeMade() throws Exception {
      launch();
      File folder = new File(Environment.getExternalStorageDirectory(), "Mata Rani Mantra");
      // The parent must exist so that createNewFile can put a plain file where the ringtone folder
      // belongs; the folder then cannot be made, and the action reports failure.
      folder.getParentFile().mkdirs();
      assertTrue(folder.createNewFile());
      menu(R.id.action_set_ringtone);
      assertEquals("Failed to set Ringtone", ShadowToast.getTextOfLatestToast());
   }

   @Test
   public void textShowsAndHidesTheLyrics() {
      launch();
      // The first call shows the lyrics of the current track, Track 1, and the second hides them.
      menu(R.id.action_text);
      assertEquals(View.VISIBLE, activity.binding.llMusicText.getVisibility());
      assertTrue(text(activity.binding.tvText).startsWith("Ambe tu hai"));
      menu(R.id.action_text);
      assertEquals(View.GONE, activity.binding.llMusicText.getVisibility());
   }

   @Test
   public void shareOffersAChooserOrSaysNoAppCanShare() {
      launch();
      menu(R.id.action_share);
      // With no app to handle a plain-text send, no chooser is started and a toast explains why.
      assertEquals("No Application installed to share", ShadowToast.getTextOfLatestToast());
      assertNull(shadowOf(activity).getNextStartedActivity());

      // Registering one handler for a plain-text ACTION_SEND makes sharing possible.
      shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
              new Intent(Intent.ACTION_SEND).setType("text/plain"), app("com.example.share"));
      menu(R.id.action_share);
      Intent chooser = shadowOf(activity).getNextStartedActivity();
      assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
      assertEquals("Share via...", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
      // The chooser wraps the actual share intent as its EXTRA_INTENT.
      Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
      assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(MARKET_WEB));
   }

   private ResolveInfo app(String packageName) {
      // A package manager entry needs an ActivityInfo with a package and class name before it can
      // resolve an intent.
      ResolveInfo info = new ResolveInfo();
      info.activityInfo = new ActivityInfo();
      info.activityInfo.packageName = packageName;
      info.activityInfo.name = packageName + ".Main";
      return info;
   }

   @Test
   public void slideshowIsSavedAndMovesThePager() throws InterruptedException {
      launch();
      activity.binding.viewPager.setCurrentItem(3);
      menu(R.id.action_start_animation);
      // Starting the slideshow saves the flag.
      assertTrue(SharedPrefManager.getInstance(activity).getBoolean("animation", false));
      // The wait is in real time, not looper time. The looper is then idled so any posted work
      // runs, after which the pager has moved from page 3 to page 0.
      Thread.sleep(800);
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(0, activity.binding.viewPager.getCurrentItem());
   }

   @Test
   public void backgroundMusicStopsFromTheMenu() {
      ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
      activity = controller.get();
      // Position 2 selects raw sruthi, which loops.
      activity.playBackground(activity, 2);
      assertTrue(player(R.raw.sruthi).isLooping());
      // EMULATE reports calls made in an invalid state through the error path, as a real player
      // would, so stopping from the menu is checked realistically.
      shadowOf(player(R.raw.sruthi)).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
      menu(R.id.action_bg_music);
      assertEquals(State.END, state(R.raw.sruthi));
      controller.pause().stop().destroy();
   }

   private void backTwiceAndPress(int button) {
      launch();
      // Comparing the dialog count shows that the first back press only shows a toast.
      int dialogs = ShadowDialog.getShownDialogs().size();
      activity.onBackPressed();
      assertEquals(activity.getString(R.string.press_again_exit_app), ShadowToast.getTextOfLatestToast());
      assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
      activity.onBackPressed();
      AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
      assertEquals("Rate Us Please", text((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)));
      dialog.getButton(button).performClick();
      // The dialog handles button clicks through a posted message, so the looper is idled before
      // the checks.
      shadowOf(Looper.getMainLooper()).idle();
   }

   @Test
   public void backTwiceAsksForARatingThatOpensTheMarket() {
      backTwiceAndPress(DialogInterface.BUTTON_POSITIVE);
      // Rating finishes the activity and opens the market link.
      assertTrue(activity.isFinishing());
      assertEquals("market://details?id=com.norvivio.mataranimantra",
              shadowOf(activity).getNextStartedActivity().getDataString());
   }

   @Test
   public void rateFallsBackToTheWebStoreAndNotNowOnlyFinishes() {
      // With activity checks on, starting an intent that nothing can handle throws. Only the web
      // link has a handler, so the market link fails and the web store link opens instead.
      shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
      shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
              new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_WEB)), app("com.example.browser"));
      backTwiceAndPress(DialogInterface.BUTTON_POSITIVE);
      assertEquals(MARKET_WEB, shadowOf(activity).getNextStartedActivity().getDataString());

      backTwiceAndPress(DialogInterface.BUTTON_NEGATIVE);
      // Not now finishes the activity without starting anything.
      assertTrue(activity.isFinishing());
      assertNull(shadowOf(activity).getNextStartedActivity());
   }
}
