package br.com.telnetia.carrorama.delegate;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

/**
 * Cria o metodo exclusivo de conversao de Tabela para Objeto
 * e Tabela de Objeto
 *
 * @param <T>
 */
public interface MetodosConversaoDelegate<T> {

    /**
     * Metodo seta o objeto nos campos do content values
     * para montar a instancia do banco
     *
     * @param obj
     * @return
     */
    ContentValues fromObjectToTable(T obj);

    /**
     * Metodo recebe um cursor, percorre e converte
     * todos os dados para objeto
     *
     * @param cur
     * @return
     */
    List<T> fromCursorToCollection(Cursor cur);

}
