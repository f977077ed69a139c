/*
 * Numbers nine synchronization operations from 1 to 9. getValue returns a constant's code, and
 * instance converts a code back into its constant.
 */
package br.com.telnetia.carrorama.sincronizacao.enumerator;

public enum EnumSync {
	AUTH(1),
	INSERT(2),
	UPDATE(3),
	DELETE(4),
	TRUNCATE(5),
	PURCHASE(6),
	RESPONSE_SUCCESS(7),
	RESPONSE_ERROR(8),
	COMMAND(9);

	private final int opt;
	EnumSync(int opt) {
		this.opt = opt;
	}

	/**
	 * The switch maps each code to its constant. A code outside 1 to 9 gives null, and a caller
	 * passing the result on must handle that null.
	 */
	public static EnumSync instance(int opt) {
		EnumSync sync;
		switch (opt) {
			case 1: sync =  AUTH; break;
			case 2: sync =  INSERT; break;
			case 3: sync =  UPDATE; break;
			case 4: sync =  DELETE; break;
			case 5: sync =  TRUNCATE; break;
			case 6: sync =  PURCHASE; break;
			case 7: sync =  RESPONSE_SUCCESS; break;
			case 8: sync =  RESPONSE_ERROR; break;
			case 9: sync =  COMMAND; break;
			default: sync = null;
		}
		return sync;
	}

	public int getValue() {
		return opt;
	}
}
