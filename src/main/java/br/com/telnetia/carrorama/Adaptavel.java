/*
 * Contract for objects that can build their own View from an inflater, a reusable convertView and
 * a parent.
 */
package br.com.telnetia.carrorama;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface Adaptavel {
	public View objectToView(LayoutInflater inflater, View convertView, ViewGroup parent);
}
