package androidx.databinding;

/**
 * The binding adapters' component interface (build-generated in a Gradle build); the app declares
 * no instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
