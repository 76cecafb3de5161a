/*
 * Supplies a ViewPager with six full-size image pages, one new ImageView per drawable in the fixed
 * array. instantiateItem builds a page and attaches it, and destroyItem detaches it. Because the
 * page view itself is returned as the page key, isViewFromObject can match them by identity.
 */
package com.norvivio.mataranimantra;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

public class CustomPagerAdapter extends PagerAdapter {
   private final int[] images = {R.drawable.img1, R.drawable.img2, R.drawable.img3,
           R.drawable.img4, R.drawable.img5, R.drawable.img6};
   private final Context context;

   public CustomPagerAdapter(Context context) {
      this.context = context;
   }

   @Override
   public int getCount() {
      return images.length;
   }

   @Override
   public boolean isViewFromObject(View view, Object object) {
      return view == object;
   }

   @Override
   public Object instantiateItem(ViewGroup container, int position) {
      ImageView imageView = new ImageView(context);
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      // position comes from the pager and stays within 0 to getCount() - 1, so it always indexes
      // the six-entry array.
      imageView.setImageResource(images[position]);
      container.addView(imageView);
      return imageView;
   }

   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
   }
}
