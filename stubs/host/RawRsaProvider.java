/*
 * Stand-in for the Android platform's security provider where it offers the cipher
 * "RSA/ECB/RAW" (textbook RSA, no padding), which the plug-in loader's ApkManager uses for the
 * name code of the plug-in file and which the JDK lacks. It hands the work to the JDK's
 * "RSA/ECB/NoPadding", the same operation under another name. A run on the JVM installs it with
 * Security.addProvider(new RawRsaProvider()).
 */
package host;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.NoSuchPaddingException;

public class RawRsaProvider extends Provider {

	public RawRsaProvider() {
		super("RawRsa", "1.0", "RSA/ECB/RAW as the platform names it");
		put("Cipher.RSA/ECB/RAW", RawRsaCipher.class.getName());
	}

	public static class RawRsaCipher extends CipherSpi {
		private final Cipher rsa;

		public RawRsaCipher() throws GeneralSecurityException {
			rsa = Cipher.getInstance("RSA/ECB/NoPadding");
		}

		@Override
		protected void engineSetMode(String mode) {
		}

		@Override
		protected void engineSetPadding(String padding) throws NoSuchPaddingException {
		}

		@Override
		protected int engineGetBlockSize() {
			return 0;
		}

		@Override
		protected int engineGetOutputSize(int inputLen) {
			return rsa.getOutputSize(inputLen);
		}

		@Override
		protected byte[] engineGetIV() {
			return null;
		}

		@Override
		protected AlgorithmParameters engineGetParameters() {
			return null;
		}

		@Override
		protected void engineInit(int opmode, Key key, SecureRandom random) throws java.security.InvalidKeyException {
			rsa.init(opmode, key, random);
		}

		@Override
		protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
				throws java.security.InvalidKeyException, java.security.InvalidAlgorithmParameterException {
			rsa.init(opmode, key, params, random);
		}

		@Override
		protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
				throws java.security.InvalidKeyException, java.security.InvalidAlgorithmParameterException {
			rsa.init(opmode, key, params, random);
		}

		@Override
		protected byte[] engineUpdate(byte[] input, int offset, int len) {
			return rsa.update(input, offset, len);
		}

		@Override
		protected int engineUpdate(byte[] input, int offset, int len, byte[] output, int outputOffset)
				throws javax.crypto.ShortBufferException {
			return rsa.update(input, offset, len, output, outputOffset);
		}

		@Override
		protected byte[] engineDoFinal(byte[] input, int offset, int len) throws javax.crypto.IllegalBlockSizeException, javax.crypto.BadPaddingException {
			return rsa.doFinal(input, offset, len);
		}

		@Override
		protected int engineDoFinal(byte[] input, int offset, int len, byte[] output, int outputOffset)
				throws javax.crypto.ShortBufferException, javax.crypto.IllegalBlockSizeException, javax.crypto.BadPaddingException {
			return rsa.doFinal(input, offset, len, output, outputOffset);
		}
	}
}
