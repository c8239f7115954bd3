/*
 * Empty class with no fields or methods; it holds no state.
 */
package app.detail.callback;

public class PlaceholderHolder {
}
