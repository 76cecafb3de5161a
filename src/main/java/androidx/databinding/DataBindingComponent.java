package androidx.databinding;

/**
 * The binding component that the Android Gradle Plugin generates for an app with data binding.
 * This app has no binding adapters, so it holds nothing.
 */
public interface DataBindingComponent {
}
