package br.com.telnetia.carrorama.interno.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.telnetia.carrorama.Adaptavel;

/**
 * Implemented by model objects that build their own list row from an inflater. As an Adaptavel
 * they are listed by ComumAdapter, which gets a new row from objectToView(inflater) each time.
 */
public interface AdapterObject extends Adaptavel {
    View objectToView(LayoutInflater inflater);

    default View objectToView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        return objectToView(inflater);
    }
}
