// Stand-in for com.kbeanie.imagechooser's ImageChooserListener (library not served by Maven
// Central): told of the image an ImageChooserManager picked, or of why it could not.
package com.kbeanie.imagechooser.api;

public interface ImageChooserListener {

    void onImageChosen(ChosenImage image);

    void onError(String reason);
}
