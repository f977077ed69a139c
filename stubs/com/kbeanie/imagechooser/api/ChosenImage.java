// Stand-in for com.kbeanie.imagechooser's ChosenImage (library not served by Maven Central): the
// picked image, copied to a file of the app's own.
package com.kbeanie.imagechooser.api;

public class ChosenImage {

    private final String filePathOriginal;

    public ChosenImage(String filePathOriginal) {
        this.filePathOriginal = filePathOriginal;
    }

    public String getFilePathOriginal() {
        return filePathOriginal;
    }
}
