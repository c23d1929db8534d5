/*
 * Builds a TLS 1.2 socket factory whose trust store holds one CA certificate read from the given
 * stream, with no client key material.
 */
package com.zaldalio.hws3000en.net;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class SslUtil {

    public static SSLSocketFactory getSocketFactory(final InputStream caCrtFile) throws Exception {
        // Adding a provider that is already installed is ignored, so repeated calls do not
        // register it twice.
        Security.addProvider(new BouncyCastleProvider());
        BufferedInputStream bis = new BufferedInputStream(caCrtFile);
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        X509Certificate cert = null;
        // Each pass parses one certificate; when the stream holds several, only the last one is
        // kept. The stream is not closed here, so the caller still owns it.
        while (bis.available() > 0) {
            cert = (X509Certificate) cf.generateCertificate(bis);
        }

        KeyStore caKs = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null creates an empty key store, which must happen before an entry can be
        // set.
        caKs.load(null, null);
        caKs.setCertificateEntry("cert-certificate", cert);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(caKs);
        SSLContext ctx = SSLContext.getInstance("TLSv1.2");
        ctx.init(null, tmf.getTrustManagers(), null);
        return ctx.getSocketFactory();
    }
}
