/*
 * Collects a table name and a parenthesised, AND-joined selection with its arguments, then runs
 * query, update or delete with them on the given SQLiteDatabase. table must be set before any of
 * those runs, or getTable throws IllegalStateException. With no clauses the selection becomes
 * null, so the operation covers every row. State is never cleared, so reusing a builder adds to
 * its earlier clauses.
 */
package br.com.telnetia.carrorama.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the table and WHERE clause of one provider request. Each where call adds a clause,
 * joined to the earlier ones with AND, and its arguments, in the same order as its "?" marks.
 */
public class SelectionBuilder {

    private String table = null;
    private final StringBuilder selection = new StringBuilder();
    private final List<String> selectionArgs = new ArrayList<>();

    public SelectionBuilder table(String table) {
        this.table = table;
        return this;
    }

    /**
     * An empty selection adds nothing; it must then come without arguments.
     */
    public SelectionBuilder where(String selection, String... selectionArgs) {
        if (TextUtils.isEmpty(selection)) {
            if (selectionArgs != null && selectionArgs.length > 0) {
                throw new IllegalArgumentException("Argumentos sem selecao: " + Arrays.toString(selectionArgs));
            }
            return this;
        }
        if (this.selection.length() > 0) {
            this.selection.append(" AND ");
        }
        // Parentheses keep a clause's own OR from mixing with the AND join. where("a=? OR b=?",
        // "1", "2") then where("c=?", "3") gives "(a=? OR b=?) AND (c=?)" with args [1, 2, 3].
        this.selection.append("(").append(selection).append(")");
        // A non-empty selection may come with a null array, as in a clause with literal values and
        // no ? marks.
        if (selectionArgs != null) {
            this.selectionArgs.addAll(Arrays.asList(selectionArgs));
        }
        return this;
    }

    public Cursor query(SQLiteDatabase db, String[] columns, String orderBy) {
        // Group by and having are always null. A null columns array returns every column.
        return db.query(getTable(), columns, getSelection(), getSelectionArgs(), null, null, orderBy);
    }

    public int update(SQLiteDatabase db, ContentValues values) {
        return db.update(getTable(), values, getSelection(), getSelectionArgs());
    }

    public int delete(SQLiteDatabase db) {
        return db.delete(getTable(), getSelection(), getSelectionArgs());
    }

    private String getTable() {
        if (table == null) {
            throw new IllegalStateException("Tabela nao informada");
        }
        return table;
    }

    private String getSelection() {
        return selection.length() > 0 ? selection.toString() : null;
    }

    private String[] getSelectionArgs() {
        // Returns a new array on each call; with no arguments it is empty, not null.
        return selectionArgs.toArray(new String[0]);
    }
}
