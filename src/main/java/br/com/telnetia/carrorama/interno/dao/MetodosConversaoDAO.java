/*
 * Declares the two conversions each DAO implements: a model object into row values, and a cursor
 * into a list.
 */
package br.com.telnetia.carrorama.interno.dao;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

public interface MetodosConversaoDAO<T> {

    public ContentValues fromObjectToTable(T obj);
    public List<T> fromCursorToCollection(Cursor cursor);

}
