/*
 * Tests the RSA helpers of PKIHelper with a single 1024-bit key pair made once for the class. The
 * checks cover the PEM text of a private key, decoded field by field with the JDK's DER reader,
 * and a public-key spec built from the raw RSA part of an X.509 encoding. They also cover the
 * recycling of key pairs, and reading a certificate extension by its OID from a certificate that
 * the JDK's keytool writes into a temporary key store.
 */
package com.valtarex.lib.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.valtarex.lib.debug.Trace;

import java.io.File;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sun.security.util.DerInputStream;
import sun.security.util.DerValue;

public class BasePKIHelperTest
{
	/**
	 * Made once for the class and shared by all tests. recycledKeyPairIsHandedOutAgain puts this
	 * same pair into the helper's pool.
	 */
	private static KeyPair keyPair;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void makeKeyPair() throws Exception
	{
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		keyPair = generator.generateKeyPair();
	}

	@Test
	public void privateKeyPemHoldsTheKeyInLinesOf64() throws Exception
	{
		RSAPrivateCrtKey key = (RSAPrivateCrtKey) keyPair.getPrivate();

		String pem = PKIHelper.createRSAPrivateKeyPEM(key);

		String[] lines = pem.trim().split("\n");
		// Every line but the last must be exactly 64 characters long; the last one may be shorter.
		for (int i = 0; i < lines.length - 1; i++)
		{
			assertEquals(64, lines[i].length());
		}
		// The MIME decoder ignores line separators, so the whole text decodes as one DER sequence.
		// Its fields must follow the PKCS#1 RSAPrivateKey order: version 0, modulus, public and
		// private exponent, the two primes, the two prime exponents and the CRT coefficient, with
		// nothing left after.
		DerInputStream fields = new DerValue(Base64.getMimeDecoder().decode(pem)).data;
		assertEquals(0, fields.getBigInteger().intValue());
		assertEquals(key.getModulus(), fields.getBigInteger());
		assertEquals(key.getPublicExponent(), fields.getBigInteger());
		assertEquals(key.getPrivateExponent(), fields.getBigInteger());
		assertEquals(key.getPrimeP(), fields.getBigInteger());
		assertEquals(key.getPrimeQ(), fields.getBigInteger());
		assertEquals(key.getPrimeExponentP(), fields.getBigInteger());
		assertEquals(key.getPrimeExponentQ(), fields.getBigInteger());
		assertEquals(key.getCrtCoefficient(), fields.getBigInteger());
		assertEquals(0, fields.available());
	}

	@Test
	public void privateKeyPemKeepsItsLinesOf64WhileTheTraceFlagIsSet() throws Exception
	{
		// traceFlag is static, so it is reset in finally together with Trace.streamCount, which
		// stops later tests from running with tracing on.
		PKIHelper.traceFlag = true;
		try
		{
			String[] lines = PKIHelper.createRSAPrivateKeyPEM((RSAPrivateCrtKey) keyPair.getPrivate()).trim().split("\n");
			// More than two lines means at least two full 64-character lines get checked.
			assertTrue(lines.length > 2);
			for (int i = 0; i < lines.length - 1; i++)
			{
				assertEquals(64, lines[i].length());
			}
		}
		finally
		{
			PKIHelper.traceFlag = false;
			Trace.streamCount = 0;
		}
	}

	@Test
	public void encodedPublicKeySpecRoundTrip() throws Exception
	{
		RSAPublicKey key = (RSAPublicKey) keyPair.getPublic();
		// the key's RSA part, a sequence of modulus and exponent, inside its X.509 encoding
		DerInputStream info = new DerValue(key.getEncoded()).data;
		// Skips the algorithm identifier, so that the next read is the bit string.
		info.getDerValue();
		byte[] encoded = info.getUnalignedBitString().toByteArray();

		RSAEncodedPublicKeySpec spec = new RSAEncodedPublicKeySpec(encoded);
		// The spec must turn into a KeySpec the JDK factory accepts, and the key rebuilt from it
		// must equal the original.
		PublicKey decoded = KeyFactory.getInstance("RSA").generatePublic(spec.getKeySpec());

		assertEquals(key.getModulus(), spec.getModulus());
		assertEquals(key, decoded);
	}

	@Test(timeout = 5000)
	public void recycledKeyPairIsHandedOutAgain()
	{
		// With a pair of this size in the pool, getKeyPair(1024) must hand back that same
		// instance; the timeout bounds the call.
		PKIHelper.recycleKeyPair(keyPair);

		assertSame(keyPair, PKIHelper.getKeyPair(1024));
	}

	@Test(timeout = 60000)
	public void certificateExtensionValueIsReadByItsOid() throws Exception
	{
		File store = new File(folder.getRoot(), "store.p12");
		Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
			"-genkeypair", "-keystore", store.getPath(), "-storepass", "changeit", "-alias", "test",
			"-keyalg", "RSA", "-dname", "CN=Test", "-ext", "1.2.3.4=414243").inheritIO().start();
		// Exit code 0 shows that the store was written before the test tries to load it.
		assertEquals(0, keytool.waitFor());
		X509Certificate certificate = (X509Certificate) KeyStore.getInstance(store, "changeit".toCharArray()).getCertificate("test");

		// The helper must return the bytes of the extension's content, and null for an OID the
		// certificate does not have.
		assertArrayEquals("ABC".getBytes(), PKIHelper.getCertificateExtensionValue(certificate, "1.2.3.4"));
		assertNull(PKIHelper.getCertificateExtensionValue(certificate, "1.2.3.5"));
	}
}
