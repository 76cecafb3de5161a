package androidx.databinding;

import android.view.View;

import com.norvivio.mataranimantra.R;
import com.norvivio.mataranimantra.databinding.ActivityMainBinding;

/**
 * The mapper that DataBindingUtil creates and the Android Gradle Plugin would generate:
 * it gives the binding of each layout of the app.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
   /**
    * Only activity_main has a binding here; any other layout id gives null.
    */
   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
      if (layoutId == R.layout.activity_main) {
         return new ActivityMainBinding(bindingComponent, view);
      }
      return null;
   }

   /**
    * Views from a layout with several roots never get a binding here; null for any layout id.
    */
   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
      return null;
   }

   @Override
   public int getLayoutId(String tag) {
      return 0;
   }

   @Override
   public String convertBrIdToString(int localId) {
      return null;
   }
}
