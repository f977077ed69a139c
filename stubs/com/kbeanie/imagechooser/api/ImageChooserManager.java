// Stand-in for com.kbeanie.imagechooser's ImageChooserManager (library not served by Maven
// Central): choose() opens the system image picker (ACTION_GET_CONTENT, image/*) from the fragment
// with the chooser type as request code; submit() takes the picker's result, copies the picked
// image into the app's cache folder "imagechooser" and hands the copy to the listener as a
// ChosenImage (or calls onError).
package com.kbeanie.imagechooser.api;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageChooserManager {

    private final Fragment fragment;
    private final int type;
    private ImageChooserListener listener;

    public ImageChooserManager(Fragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    public void setImageChooserListener(ImageChooserListener listener) {
        this.listener = listener;
    }

    public void choose() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        fragment.startActivityForResult(intent, type);
    }

    /**
     * Copies and calls the listener on the calling thread before returning, where the real manager
     * processes on a worker thread; no thumbnails are made.
     */
    public void submit(int requestCode, Intent data) {
        if (requestCode != type) {
            return;
        }
        Uri uri = data != null ? data.getData() : null;
        if (uri == null) {
            error("Nenhuma imagem foi escolhida.");
            return;
        }
        Context context = fragment.getActivity();
        try {
            File copy = copy(context, uri);
            if (listener != null) {
                listener.onImageChosen(new ChosenImage(copy.getAbsolutePath()));
            }
        } catch (IOException | SecurityException e) {
            error("Não foi possível ler a imagem escolhida: " + e.getMessage());
        }
    }

    private void error(String reason) {
        if (listener != null) {
            listener.onError(reason);
        }
    }

    private static File copy(Context context, Uri uri) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        String extension = null;
        String mime = resolver.getType(uri);
        if (mime != null) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        }
        if (extension == null) {
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        if (extension == null || extension.isEmpty()) {
            extension = "jpg";
        }
        File folder = new File(context.getCacheDir(), "imagechooser");
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        File file = new File(folder, System.currentTimeMillis() + "." + extension);
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("no content at " + uri);
        }
        try (InputStream is = in; OutputStream os = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
        }
        return file;
    }
}
