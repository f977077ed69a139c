/*
 * Unchecked exception that only carries a message, so callers need not declare it.
 */
package br.com.telnetia.carrorama.sincronizacao.exception;

/**
 * Unchecked; thrown when a row to be saved lacks a required value.
 */
public class InvalidException extends RuntimeException {
	public InvalidException(String msg) {
		super(msg);
	}
}
