/*
 * Animates falling note bitmaps. setImages decodes the drawables, start scatters four notes per
 * image with random positions and speeds, and startNotesFall runs a frame loop that reposts
 * itself, moves every note down and redraws. start must come after setImages, because the note
 * count and image indexes come from the images array; with no images, nothing is drawn.
 */
package com.norvivio.mataranimantra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Music notes falling over the wallpaper. Each note keeps its place as fractions of the view's
 * width and height, so it can be placed before the view is laid out.
 */
public class VusikView extends View {
   private static final int NOTES_PER_IMAGE = 4;
   private static final long FRAME_MILLIS = 16;
   private final Random random = new Random();
   private Bitmap[] images = new Bitmap[0];
   private float[][] notes = new float[0][];  // x, y, fall per frame, image index

   public VusikView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public VusikView setImages(int[] drawableIds) {
      images = new Bitmap[drawableIds.length];
      for (int i = 0; i < drawableIds.length; i++) {
         images[i] = BitmapFactory.decodeResource(getResources(), drawableIds[i]);
      }
      return this;
   }

   public void start() {
      notes = new float[images.length * NOTES_PER_IMAGE][];
      for (int i = 0; i < notes.length; i++) {
         // The fall is 0.002 to 0.006 of the height per frame, so a note takes about 500 to 167
         // frames to cross. i % images.length spreads the notes evenly over the images.
         notes[i] = new float[]{random.nextFloat(), random.nextFloat(), 0.002f + random.nextFloat() * 0.004f, i % images.length};
      }
   }

   public void startNotesFall() {
      post(new Runnable() {
         @Override
         public void run() {
            for (float[] note : notes) {
               note[1] += note[2];
               // A note past the bottom goes back to the top and keeps its x position and speed.
               if (note[1] > 1) {
                  note[1] = 0;
               }
            }
            invalidate();
            postDelayed(this, FRAME_MILLIS);
         }
      });
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      for (float[] note : notes) {
         Bitmap image = images[(int) note[3]];
         // y is mapped onto the range from minus the image height to the view height, so a note
         // starts fully above the top and leaves fully below. Example: view 1000 tall and image 50
         // tall: y 0 draws at -50 and y 1 at 1000.
         canvas.drawBitmap(image, note[0] * getWidth(), note[1] * (getHeight() + image.getHeight()) - image.getHeight(), null);
      }
   }
}
