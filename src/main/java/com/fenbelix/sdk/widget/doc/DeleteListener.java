/*
 * Callback a photo grid calls once the user confirms deleting a photo.
 */
package com.fenbelix.sdk.widget.doc;

public interface DeleteListener {

    void onDelete(DocumentItem.Photo photo);
}
