/*
 * Acts as an X509TrustManager that hands client checks, server checks and the issuer list to the
 * platform's default X509TrustManager. That default is looked up again by defaultTrustManager on
 * each call, so no delegate is kept between checks. When the lookup fails, the check methods throw
 * CertificateException, which rejects the chain. getAcceptedIssuers cannot throw it and returns an
 * empty array instead.
 */
package app.pay.ui;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// Delegates certificate checks to the platform's default trust manager.
public class DefaultTrustManager implements X509TrustManager {
   public final DangBeiPayActivity activity;

   public DefaultTrustManager(DangBeiPayActivity dangBeiPayActivity) {
      this.activity = dangBeiPayActivity;
   }

   /**
    * A new factory is created on every check. The first X509TrustManager it returns is used.
    */
   private X509TrustManager defaultTrustManager() throws CertificateException {
      try {
         TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
         // A null KeyStore makes the factory use the platform's default trust store.
         factory.init((KeyStore) null);
         for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
               return (X509TrustManager) trustManager;
            }
         }
      } catch (GeneralSecurityException e) {
         // Algorithm and key store failures are rethrown as the checked type that the check
         // methods declare.
         throw new CertificateException(e);
      }
      // Reached only when the factory returns no X509TrustManager; throwing here makes both check
      // methods reject the chain.
      throw new CertificateException("No default X509TrustManager");
   }

   public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
      // A CertificateException from the lookup or from the delegate's own check passes straight
      // through to the caller.
      defaultTrustManager().checkClientTrusted(chain, authType);
   }

   public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
      // The chain and authType reach the delegate unchanged, so the platform trust store alone
      // decides the result.
      defaultTrustManager().checkServerTrusted(chain, authType);
   }

   /**
    * This interface method cannot throw CertificateException, so a failed lookup yields an empty
    * issuer list instead.
    */
   public X509Certificate[] getAcceptedIssuers() {
      try {
         return defaultTrustManager().getAcceptedIssuers();
      } catch (CertificateException e) {
         return new X509Certificate[0];
      }
   }
}
