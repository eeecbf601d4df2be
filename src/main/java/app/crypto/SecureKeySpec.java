package app.crypto;

import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;

import javax.security.auth.Destroyable;

import app.keyparams.DigestSettings;
import app.keyparams.KeyGenSettings;
import app.keyparams.PrimaryParams;
import app.keyparams.SecondaryParams;

public class SecureKeySpec implements AlgorithmParameterSpec, Destroyable {
	SecondaryParams secondaryParams;
	PrimaryParams primaryParams;
	DigestSettings digestSettings;
	KeyGenSettings keyGenSettings;
	char[] password;
	private boolean destroyed;

	public void destroy() {
		char[] password = this.password;
		if (password != null) {
			Arrays.fill(password, '\u0000');
		}
		this.destroyed = true;
	}

	public boolean isDestroyed() {
		return this.destroyed;
	}
}
