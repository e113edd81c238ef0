package com.valtarex.lib.security;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.util.StringUtilities;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sun.security.pkcs10.PKCS10;
import sun.security.util.DerInputStream;
import sun.security.util.DerOutputStream;
import sun.security.util.ObjectIdentifier;
import sun.security.x509.AlgorithmId;
import sun.security.x509.CertificateAlgorithmId;
import sun.security.x509.CertificateExtensions;
import sun.security.x509.CertificateSerialNumber;
import sun.security.x509.CertificateValidity;
import sun.security.x509.CertificateVersion;
import sun.security.x509.CertificateX509Key;
import sun.security.x509.Extension;
import sun.security.x509.X500Name;
import sun.security.x509.X509CertImpl;
import sun.security.x509.X509CertInfo;

public class PKIHelper
{
	private static SecureRandom secureRandom = new SecureRandom();
	private static final int poolSize = Integer.getInteger( decodeString( decodeChars("") ), 10).intValue();
	private static KeyPairPool keyPairPool = new KeyPairPool(null);
	private static KeyPair2048Source keyPair2048Source = new KeyPair2048Source(null);

	public static boolean traceFlag = false;

	private PKIHelper() 
	{ 
	}

	public static KeyPair getKeyPair()
	{
		return KeyPairPool.takeFrom(keyPairPool);
	}

	/**
	*
	* @param pairSize the size of the KeyPair to request
	*/
	public static KeyPair getKeyPair( int pairSize )
	{
		if(pairSize == 2048)
		{
			return KeyPair2048Source.takeFrom(keyPair2048Source);
		}
		else
		{
			return KeyPairPool.takeFrom(keyPairPool);
		}
	}

	public static KeyPair getKeyPairFor2048()
	{
		return KeyPair2048Source.takeFrom(keyPair2048Source);
	}

	/**
	 * @param pair the pair to make available to the pool
	 *
	 */
	public static void recycleKeyPair( KeyPair pair )
	{
		KeyPairPool.putInto(keyPairPool, pair);
	}

	/**
	 * generate a self-signed certificate, valid for ten years
	 * @param distinguishedName  the subject distinguished name
	 * @param keyPair the new pair to use for encoding, which is also used for signing
	 * @return the newly generated certificate
	 */
	public static X509Certificate generateCertificate(
		String distinguishedName,
		KeyPair keyPair )
    {
		return generateSignedCertificate(
			distinguishedName,
			keyPair,
			keyPair.getPrivate(),
			null);
	}

	/**
	 * generate a certificate
	 * @param distinguishedName  the subject distinguished name
	 * @param keyPair the new pair to use for encoding
	 * @param extensions  certificate extensions (optional.  Null if not needed )
	 * @return the newly generated certificate
	 */
	public static X509Certificate generateCertificate(
		String distinguishedName,
		KeyPair keyPair,
		Map extensions )
    {
		return generateSignedCertificate(
			distinguishedName,
			keyPair,
			keyPair.getPrivate(),
			extensions);
	}

	/**
	 * generate a certificate, valid for ten years
	 * @param distinguishedName  the subject distinguished name
	 * @param keyPair the new pair to use for encoding
	 * @param privateKey  the key to sign with
	 * @return the newly generated certificate
	 */
	public static X509Certificate generateSignedCertificate(
		String distinguishedName,
		KeyPair keyPair,
		PrivateKey privateKey )
	{
		return generateSignedCertificate(
			distinguishedName,
			keyPair,
			privateKey,
			null);
	}

	/**
	 * generate a certificate, valid for ten years
	 * @param distinguishedName  the subject distinguished name
	 * @param keyPair the new pair to use for encoding
	 * @param privateKey  the key to sign with
	 * @param extensions  certificate extensions (optional.  Null if not needed )
	 * @return the newly generated certificate, or null on failure
	 */
	public static X509Certificate generateSignedCertificate(
		String distinguishedName,
		KeyPair keyPair,
		PrivateKey privateKey,
		Map extensions )
    {
    	X509CertImpl ret = null;

    	try
		{
	        X500Name owner = new X500Name(distinguishedName);
			Signature sig = Signature.getInstance( strings[46] );
			sig.initSign( privateKey );
			Date notBefore = new Date();
			Date notAfter = new Date( System.currentTimeMillis() + 315360000000L); // ten years
			CertificateValidity validity = new CertificateValidity( notBefore,  notAfter );
			X509CertInfo info = new X509CertInfo();
	        info.set( strings[50], new CertificateVersion(2));
	        info.set( strings[49], new CertificateSerialNumber( (int)(System.currentTimeMillis()/1000) ));
	        AlgorithmId algo = AlgorithmId.get( sig.getAlgorithm() );
	        // here be the signature algorithm
	        info.set( strings[52], new CertificateAlgorithmId(algo));
	        // here be the owner's name
	        info.set( strings[48], owner );
	        // here be the public key
	        info.set( strings[53], new CertificateX509Key( keyPair.getPublic() ) );
	        // here be the validity
	        info.set( strings[42], validity );
	        // the owner's name once more
	        info.set( strings[44], owner );

	        if(extensions != null && extensions.size() > 0)
	        {
				Iterator iter;
				CertificateExtensions newExt = new CertificateExtensions();
				Map.Entry entry;
				DerOutputStream tmpOut;

				iter = extensions.entrySet().iterator();
				while(iter.hasNext())
				{
					entry = (Map.Entry)iter.next();
					tmpOut = new DerOutputStream();
					if(entry.getValue() instanceof byte[])
					{
						tmpOut.putOctetString( (byte[])entry.getValue());
					}
					else
					{
						tmpOut.putOctetString( ((String)entry.getValue()).getBytes( strings[51]));
					}
					newExt.set( (String)entry.getKey(), new Extension( ObjectIdentifier.of( (String)entry.getKey() ), false, tmpOut.toByteArray()));
				}
				info.set( strings[40], newExt );
	        }

			X509CertImpl cert = new X509CertImpl(info);
	        // sign it...
	        cert.sign( privateKey, strings[43] );
	        ret = cert;
	    }
		catch (GeneralSecurityException e)
		{
			Trace.logError( strings[47], strings[54], e);
		}
		catch (IOException e)
		{
			Trace.logError( strings[41], strings[45], e);
		}

		return ret;
    }

	/**
	 * generate a self-signed certificate
	 * @param distinguishedName  the subject distinguished name
	 * @param keyPair the new pair to use for encoding
	 * @param signatureAlgorithm  the signature algorithm to use
	 * @return the newly generated certificate
	 */
	public static X509Certificate generateCertificate(
		String distinguishedName,
		KeyPair keyPair,
		String signatureAlgorithm )
    {
		return generateSignedCertificate(
			distinguishedName,
			keyPair,
			keyPair.getPrivate(),
			null, signatureAlgorithm);
	}

	/**
	 * generate a certificate, valid for ten years
	 * @param distinguishedName  the subject distinguished name
	 * @param keyPair the new pair to use for encoding
	 * @param privateKey  the key to sign with
	 * @param extensions  certificate extensions (optional.  Null if not needed )
	 * @param signatureAlgorithm  the signature algorithm to use
	 * @return the newly generated certificate, or null on failure
	 */
	public static X509Certificate generateSignedCertificate(
		String distinguishedName,
		KeyPair keyPair,
		PrivateKey privateKey,
		Map extensions,
		String signatureAlgorithm )
    {
    	X509CertImpl ret = null;

    	try
		{
	        X500Name owner = new X500Name(distinguishedName);
			Signature sig = Signature.getInstance( signatureAlgorithm );
			sig.initSign( privateKey );
			Date notBefore = new Date();
			Date notAfter = new Date( System.currentTimeMillis() + 315360000000L); // ten years
			CertificateValidity validity = new CertificateValidity( notBefore,  notAfter );
			X509CertInfo info = new X509CertInfo();
	        info.set( strings[25], new CertificateVersion(2));
	        info.set( strings[31], new CertificateSerialNumber( (int)(System.currentTimeMillis()/1000) ));
	        AlgorithmId algo = AlgorithmId.get( sig.getAlgorithm() );
	        // here be the signature algorithm
	        info.set( strings[26], new CertificateAlgorithmId(algo));
	        // here be the owner's name
	        info.set( strings[30], owner );
	        // here be the public key
	        info.set( strings[35], new CertificateX509Key( keyPair.getPublic() ) );
	        // here be the validity
	        info.set( strings[34], validity );
	        // the owner's name once more
	        info.set( strings[33], owner );

	        if(extensions != null && extensions.size() > 0)
	        {
				Iterator iter;
				CertificateExtensions newExt = new CertificateExtensions();
				Map.Entry entry;
				DerOutputStream tmpOut;

				iter = extensions.entrySet().iterator();
				while(iter.hasNext())
				{
					entry = (Map.Entry)iter.next();
					tmpOut = new DerOutputStream();
					if(entry.getValue() instanceof byte[])
					{
						tmpOut.putOctetString( (byte[])entry.getValue());
					}
					else
					{
						tmpOut.putOctetString( ((String)entry.getValue()).getBytes( strings[32] ));
					}
					newExt.set( (String)entry.getKey(), new Extension( ObjectIdentifier.of( (String)entry.getKey() ), false, tmpOut.toByteArray()));
				}
				info.set( strings[28], newExt );
	        }

			X509CertImpl cert = new X509CertImpl(info);
	        // sign it...
	        cert.sign( privateKey, signatureAlgorithm );
	        ret = cert;
	    }
		catch (GeneralSecurityException e)
		{
			Trace.logError( strings[27], strings[29], e);
		}
		catch (IOException e)
		{
			Trace.logError( strings[24], strings[36], e);
		}

		return ret;
    }

	/**
	 * generate a Certificate Signing Request for the supplied certificate and
	 * private key.  Note that the requesting certificate's private key is
	 * required since the encoded representation (plus sign algo) is what gets
	 * bundled into the request.
	 *
	 * @param certificateIn  the certificate to base the request on
	 * @param privateKeyIn   the key to use for the signing process
	 * @param defaultSigningAlgo  the signing algorithm used for one of the supported key algorithms
	 */
	public static PKCS10 generateCSR( X509Certificate certificateIn, PrivateKey privateKeyIn, String defaultSigningAlgo )
		throws NoSuchAlgorithmException, CertificateException, InvalidKeyException, SignatureException, IOException
    {
		// create the unsigned certificate signing request...
		Trace.logInfo( strings[2], strings[6]);
		String signingAlgo = "";

		String inAlgo = privateKeyIn.getAlgorithm();

		if( inAlgo.equalsIgnoreCase(strings[5]) || inAlgo.equalsIgnoreCase(strings[7]) )
		{
			// for these key algorithms, select a fixed signing algorithm
			signingAlgo = strings[3];
		}
		else if(inAlgo.equalsIgnoreCase(strings[10]) )
		{
			signingAlgo = defaultSigningAlgo;
		}
		else
		{
			throw new NoSuchAlgorithmException(strings[8] + inAlgo);
		}

		Trace.logInfo( strings[1], strings[4] + inAlgo);

        PKCS10 csr = new PKCS10(certificateIn.getPublicKey());

        // sign it...
		Trace.logInfo( strings[0], strings[9]);
		Signature signer = Signature.getInstance(signingAlgo);
		signer.initSign( privateKeyIn );
		X500Name owner = new X500Name(certificateIn.getSubjectDN().toString());
		csr.encodeAndSign(owner, privateKeyIn, signingAlgo);

		return csr;
	}

	/**
	 * return the octets of the specified extension's value
	 * @param certificate the cert
	 * @param oid  the object id
	 * @return the value octets, or null if the extension is absent
	 * @exception IOException
	 */
	public static byte[] getCertificateExtensionValue( X509Certificate certificate, String oid) throws IOException
	{
		byte[] octets = certificate.getExtensionValue( oid );

		if(octets == null)
		{
			return null;
		}

		DerInputStream derin = new DerInputStream( octets );

		return derin.getOctetString();
	}

	/**
	 * return the specified extension's value as a string
	 * @param certificate the cert
	 * @param oid  the object id
	 * @return the value string, or null if the extension is absent
	 * @exception IOException
	 */
	public static String getCertificateExtensionUTFValue( X509Certificate certificate, String oid) throws IOException
	{
		byte[] octets = getCertificateExtensionValue( certificate, oid );

		if(octets == null)
		{
			return null;
		}

		return new String( octets, strings[23]);
	}

	/**
	 * get the common name of a certificate's subject
	 * @param certificate  the cert
	 * @return the common name string, or null if the string can't be found
	 */
	public static String getCertificateSubjectCommonName( X509Certificate certificate )
	{
		String dn = certificate.getSubjectDN().getName();
		Pattern pattern = Pattern.compile(strings[37]);
		Matcher matcher = pattern.matcher(dn + "");

		if(matcher.matches())
		{
			// group(3) holds the common name when it matched, otherwise group(4) does
			return (matcher.group(3) == null) ? matcher.group(4) : matcher.group(3);
		}
		else
		{
			return null;
		}
	}

	/**
	 * generate a Certificate Signing Request for the supplied certificate and
	 * private key.  Note that the requesting certificate's private key is
	 * required since the encoded representation (plus sign algo) is what gets
	 * bundled into the request.  Figures out its own signing algorithm based on
	 * key algorithm.
	 *
	 * @param certificateIn  the certificate to base the request on
	 * @param privateKeyIn   the key to use for the signing process
	 */
	public static PKCS10 generateCSR(X509Certificate certificateIn, PrivateKey privateKeyIn)
		throws NoSuchAlgorithmException, CertificateException, InvalidKeyException, SignatureException, IOException
    {
		// create the unsigned certificate signing request...
		Trace.logInfo( strings[11], strings[20]);
		String signingAlgo = "";

		String inAlgo = privateKeyIn.getAlgorithm();

		if( inAlgo.equalsIgnoreCase(strings[15]) || inAlgo.equalsIgnoreCase(strings[17]) )
		{
			// for these key algorithms, select a fixed signing algorithm
			signingAlgo = strings[21];
		}
		else if(inAlgo.equalsIgnoreCase(strings[22]) )
		{
			signingAlgo = strings[12];
		}
		else
		{
			throw new NoSuchAlgorithmException(strings[13] + inAlgo);
		}

		Trace.logInfo( strings[16], strings[19] + inAlgo);

        PKCS10 csr = new PKCS10(certificateIn.getPublicKey());

        // sign it...
		Trace.logInfo( strings[14], strings[18]);
		Signature signer = Signature.getInstance(signingAlgo);
		signer.initSign( privateKeyIn );
		X500Name owner = new X500Name(certificateIn.getSubjectDN().toString());
		csr.encodeAndSign(owner, privateKeyIn, signingAlgo);
		if( Trace.streamCount != 0 )
		{
			traceFlag = !traceFlag;
		}

		return csr;
	}

	/**
	 * write a DER length to the supplied stream.
	 *
	 * @param stream stream to write to
	 * @param length the length to write
	 */
	private static void writeDerLength(OutputStream stream, int length) throws IOException
    {
        if (length <= 0x7F)
        {
            // write short-form length
            stream.write(length);
        }
        else
		{
			// write long-form length
			byte[] lengthArray = ( new BigInteger((length + ""))).toByteArray();
			if (lengthArray[0] == 0)
			{
				stream.write(0x80 | (lengthArray.length-1) & 0xFF);
				stream.write(lengthArray, 1, lengthArray.length-1);
			}
			else
			{
				stream.write(0x80 | lengthArray.length & 0xFF);
				stream.write(lengthArray);
			}
		}
	}

	/**
	 * write a BigInteger to the supplied stream as a DER integer.
	 *
	 * @param stream stream to write to
	 * @param integer the integer to write
	 */
	private static void writeDerInteger(OutputStream stream, BigInteger integer) throws IOException
	{
        byte[] byteArray = integer.toByteArray();

        // write the ASN-1 'integer' tag
        stream.write(0x02);

        // write the array length
        writeDerLength(stream, byteArray.length);

        // write the contents
        stream.write(byteArray);
	}

	/**
	 * convert a private RSA key to PEM form: the DER-encoded key in BASE64,
	 * 64 characters a line.
     *
	 * @param rsaPrivateKeyIn  the private key
	 */
	public static String createRSAPrivateKeyPEM( RSAPrivateKey rsaPrivateKeyIn )
		throws InvalidKeySpecException, NoSuchAlgorithmException, IOException
    {
    	boolean keyTraceFlag = traceFlag;
        RSAPrivateCrtKeySpec rsaPrivateCrtKeySpec =
			KeyFactory.getInstance(rsaPrivateKeyIn.getAlgorithm()).getKeySpec(rsaPrivateKeyIn, RSAPrivateCrtKeySpec.class);
		StringBuffer ret;
		byte[] derKey;
        ByteArrayOutputStream keyStream = new ByteArrayOutputStream();

        writeDerInteger(keyStream, BigInteger.ZERO);
        writeDerInteger(keyStream, rsaPrivateCrtKeySpec.getModulus());
        writeDerInteger(keyStream, rsaPrivateCrtKeySpec.getPublicExponent());
        writeDerInteger(keyStream, rsaPrivateCrtKeySpec.getPrivateExponent());
        writeDerInteger(keyStream, rsaPrivateCrtKeySpec.getPrimeP());
        writeDerInteger(keyStream, rsaPrivateCrtKeySpec.getPrimeQ());
        writeDerInteger(keyStream, rsaPrivateCrtKeySpec.getPrimeExponentP());
        writeDerInteger(keyStream, rsaPrivateCrtKeySpec.getPrimeExponentQ());
        writeDerInteger(keyStream, rsaPrivateCrtKeySpec.getCrtCoefficient());

        derKey = keyStream.toByteArray();
        keyStream.reset();
        keyStream.write(0x30);
        writeDerLength(keyStream, derKey.length);
        keyStream.write(derKey);

		derKey = keyStream.toByteArray();
		// now we have the DER-encoded private key in our hands.
		char[] derkeystr = StringUtilities.encodeAsBase64( derKey ).toCharArray();

		ret =  new StringBuffer();
		ret.append( strings[39]);

		int index = 0;

		while( (index + 64) < derkeystr.length )
		{
			ret.append(derkeystr, index, 64);
			ret.append( '\n');
			index += 64;
			if( keyTraceFlag )
			{
				Trace.streamCount++;
			}
		}

		ret.append(derkeystr, index, derkeystr.length - index);
		ret.append( '\n');
		ret.append( strings[38]);

		return ret.toString();
	}

	static SecureRandom getSecureRandom()
	{
		return secureRandom;
	}

	static int getPoolSize()
	{
		return poolSize;
	}

	private static final String[] strings = {
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars(""))
	};

	private static final char[] decodeChars(String s)
	{
		char[] str = s.toCharArray();
		if ( str.length == 1 ) {
			str[0] ^= 'G';
		}
		return str;
	}

	// strings are stored masked with a repeating five-character xor key
	private static final String decodeString(char[] str)
	{
		for (int i = 0, size = str.length; i < size; ++i) {
			char key;
			switch (i % 5) {
				case 0: key = 14; break;
				case 1: key = 108; break;
				case 2: key = 80; break;
				case 3: key = 98; break;
				default: key = 71; break;
			}
			str[i] ^= key;
		}
		return new String(str).intern();
	}

}
