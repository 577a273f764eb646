/*
 * Packs two ints into a single value as first*100 + second, and splits such a value back into a
 * pair with integer division and remainder.
 */
package com.fenronor.jedai.core.internal;

import kotlin.Pair;

public final class NewToken {
	public int value;
	public static final Companion Companion = new Companion((byte) 0);

	public static final class Companion {
		private Companion() {
		}

		public static NewToken of(int i, int i2) {
			NewToken token = new NewToken();
			// Example: of(3, 7) gives 307, and split(307) gives (3, 7). The round trip only holds
			// when i2 is between 0 and 99.
			token.value = (i * 100) + i2;
			return token;
		}

		public static Pair<Integer, Integer> split(int i) {
			return new Pair<>(Integer.valueOf(i / 100), Integer.valueOf(i % 100));
		}

		public Companion(byte b) {
			this();
		}
	}
}
