package android.databinding;

/**
 * Normally generated per app by the data-binding compiler, listing the binding adapters that need
 * an instance. The app has no instance binding adapters, so the interface has no methods; the
 * library classes only pass it around (and it may be null).
 */
public interface DataBindingComponent {
}
