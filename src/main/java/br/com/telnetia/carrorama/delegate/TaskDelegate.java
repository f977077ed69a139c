package br.com.telnetia.carrorama.delegate;

/**
 * Interface implementada para as Tasks retornarem o metodo
 * dentro do onPostexecute
 */
public interface TaskDelegate {
    /**
     * Callbacks a task uses for background work, view update and cancellation.
     */
    void atualizarView();
    void cancelarTask();
    boolean executeInBackground();
}
