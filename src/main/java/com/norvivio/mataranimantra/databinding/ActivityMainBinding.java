/*
 * Holds direct references to the main layout's views. Each one is looked up by id once, when the
 * binding is built from the inflated root. With nothing to observe or bind, the data-binding hooks
 * do no work: no variable is accepted and no binding is ever pending.
 */
package com.norvivio.mataranimantra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.norvivio.mataranimantra.R;

/**
 * The binding of layout/activity_main.xml, as the Android Gradle Plugin would generate it:
 * the views that MainActivity uses, found by id. The layout has no variables.
 */
public class ActivityMainBinding extends ViewDataBinding {
   public final ViewPager viewPager;
   public final ImageView imgPlay;
   public final ImageView imgNext;
   public final ImageView imgPrev;
   public final ImageView imgBell;
   public final ImageView imgConch;
   public final TextView tvTitleBottom;
   public final TextView tvCount;
   public final TextView tvTitleTrack;
   public final TextView tvText;
   public final LinearLayout llMusicText;

   public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
      // The 0 is the count of observable local fields, which matches onFieldChange never reporting
      // a change.
      super(bindingComponent, root, 0);
      // findViewById returns null for an id that the root does not contain. A missing view
      // therefore shows up only when its field is used.
      viewPager = root.findViewById(R.id.viewPager);
      imgPlay = root.findViewById(R.id.imgPlay);
      imgNext = root.findViewById(R.id.imgNext);
      imgPrev = root.findViewById(R.id.imgPrev);
      imgBell = root.findViewById(R.id.imgBell);
      imgConch = root.findViewById(R.id.imgConch);
      tvTitleBottom = root.findViewById(R.id.tvTitleBottom);
      tvCount = root.findViewById(R.id.tvCount);
      tvTitleTrack = root.findViewById(R.id.tvTitleTrack);
      tvText = root.findViewById(R.id.tvText);
      llMusicText = root.findViewById(R.id.llMusicText);
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      // false tells the caller that this layout has no variable with that id.
      return false;
   }

   @Override
   protected void executeBindings() {
   }

   @Override
   public void invalidateAll() {
   }

   @Override
   public boolean hasPendingBindings() {
      // Bindings never wait to run, because executeBindings has nothing to apply.
      return false;
   }
}
