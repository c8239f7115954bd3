/*
 * Contract for passing key-down events on: implementers receive the key code and event, and return
 * a boolean.
 */
package app.grade.listener;

import android.view.KeyEvent;

public interface KeyDownHandler {
     boolean onKeyDown(int keyCode, KeyEvent event);
}
