package br.com.telnetia.carrorama.sincronizacao.exception;

/**
 * Unchecked, so it can be thrown without a throws declaration.
 */
public class UpdateWithoutExternalIdException extends RuntimeException {
	public UpdateWithoutExternalIdException(String msg) {
		super(msg);
	}
}
