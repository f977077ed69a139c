/*
 * Numbers five authentication operations from 1 to 5. getValue returns a constant's code, and
 * instance turns a code back into its constant. Any other code gives null, so callers must check
 * the result.
 */
package br.com.telnetia.carrorama.sincronizacao.enumerator;

public enum EnumAuth {
	REGISTER(1),
	LOGIN(2),
	RECOVERY(3),
	CHANGE(4),
	DELETE(5);

	private final int opt;
	EnumAuth(int opt) {
		this.opt = opt;
	}

	public static EnumAuth instance(int opt) {
		EnumAuth auth;
		switch (opt) {
			case 1: auth =  REGISTER; break;
			case 2: auth =  LOGIN; break;
			case 3: auth =  RECOVERY; break;
			case 4: auth =  CHANGE; break;
			case 5: auth =  DELETE; break;
			default: auth = null;
		}
		return auth;
	}

	public int getValue() {
		return opt;
	}
}
