/*
 * Single-method callback used to signal that a selection changed, carrying no data.
 */
package e.mirzashafique.lib.listener;

public interface SelectionListener {
    void notifyChanged();
}
