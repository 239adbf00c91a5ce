package app.dialog;

/**
 * GestureCallback
 * Marks the activity that SwipeNavigationListener navigates.
 */
public interface GestureCallback {
}
