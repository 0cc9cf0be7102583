package androidx.databinding;

/**
 * Component that supplies binding adapters; the app declares none, so it has no members. The build
 * tools would generate it.
 */
public interface DataBindingComponent {
}
