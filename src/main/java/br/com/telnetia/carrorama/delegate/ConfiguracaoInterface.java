package br.com.telnetia.carrorama.delegate;

/**
 * Interface criada para retornar um objeto
 */
public interface ConfiguracaoInterface<T> {
    /**
     * Returns the object of type T that the implementer holds.
     */
    public T returnObject();
}
