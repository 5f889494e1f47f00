/*
 * Callback contract that hands a single int result back to its implementer.
 */
package com.rallevio.qurbaniapps.qurbani.callback;

public interface IntCallback {
    void onLoadResult(int result);
}
