/*
 * Callback that receives the location item the user picked.
 */
package app.location.item;

public interface ItemCallback<T extends LocationItem> {
    void onCountrySelected(T item);
}
