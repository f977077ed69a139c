/*
 * Carries a purchase as Java-serialized bytes together with the external user id, a registration
 * date string, a type code and a purchase hash. serialize turns a CompraUsuario into the byte
 * array stored in purchase, and deserialize rebuilds it from those bytes.
 */
package br.com.telnetia.carrorama.compra.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class InAppPurchase {
	private int id_usuario_externo_fk = 0;
	/**
	 * Null until set; intended to hold the output of serialize.
	 */
	private byte[] purchase = null;
	private String data_registro = "";
	private int tipo = 0;
	private String hash_purchase = ""; //hash da compra

	public InAppPurchase() {

	}

	public int getId_usuario_externo_fk() {
		return id_usuario_externo_fk;
	}

	public void setId_usuario_externo_fk(int id_usuario_externo_fk) {
		this.id_usuario_externo_fk = id_usuario_externo_fk;
	}

	public byte[] getPurchase() {
		return purchase;
	}

	public void setPurchase(byte[] purchase) {
		this.purchase = purchase;
	}

	public String getData_registro() {
		return data_registro;
	}

	public void setData_registro(String data_registro) {
		this.data_registro = data_registro;
	}

	public int getTipo() {
		return tipo;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public String getHash_purchase() {
		return hash_purchase;
	}

	public void setHash_purchase(String hash_purchase) {
		this.hash_purchase = hash_purchase;
	}

	/**
	 * The object graph includes produtoCompra, so writing fails with NotSerializableException if
	 * that object is not serializable. The stream is flushed and closed before toByteArray so
	 * buffered data reaches the array.
	 */
	public static byte[] serialize(CompraUsuario compraUsuario) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ObjectOutputStream os = new ObjectOutputStream(out);
		os.writeObject(compraUsuario);
		os.flush();
		os.close();
		return out.toByteArray();
	}

	// Deserialize to Object from given bytes.
	public static CompraUsuario deserialize(byte[] data) throws IOException, ClassNotFoundException {
		ByteArrayInputStream in = new ByteArrayInputStream(data);
		ObjectInputStream is = new ObjectInputStream(in);
		// Bytes holding any other type fail the cast with ClassCastException; corrupt data throws
		// IOException.
		return (CompraUsuario) is.readObject();
	}
}
