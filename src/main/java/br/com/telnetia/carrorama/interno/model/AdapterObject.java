package br.com.telnetia.carrorama.interno.model;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Implemented by model objects that build their own list row from an inflater.
 */
public interface AdapterObject {
    View objectToView(LayoutInflater inflater);
}
