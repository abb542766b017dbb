/*
 * Receives the outcome of an image pick: the copied files, or an error message.
 */
package unnamed;

import java.util.List;

public interface ImagePickerCallback {

    void onImagesChosen(List<ChosenImage> images);

    void onImagePickError(String error);
}
