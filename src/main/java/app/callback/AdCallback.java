/*
 * Declares a one-method listener, onComplete, taking no arguments and returning nothing.
 */
package app.callback;

public interface AdCallback {
    void onComplete();
}
