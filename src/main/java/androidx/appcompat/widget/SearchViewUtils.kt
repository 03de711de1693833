/*
 * Exposes SearchView's own onSearchClicked; the member call wins over this extension.
 */
package androidx.appcompat.widget

fun SearchView.onSearchClicked() {
    onSearchClicked()
}
