/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package com.rallevio.qurbaniapps.qurbani.callback;

public interface Tag {
}
