/*
 * Registers a single SecureRandom.SHA1PRNG entry whose implementation is a class name given as
 * text. The class is resolved by name only when the algorithm is requested, so it must exist on
 * the device at that point.
 */
package com.jalrolix.voffice.utils;

import java.security.Provider;

/** The platform's old SHA1PRNG, which generateAesKey seeds from the password before Android P. */
final class CryptoProvider extends Provider {
	CryptoProvider() {
		super("Crypto", 1.0, "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)");
		put("SecureRandom.SHA1PRNG", "org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl");
		put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
	}
}
