/*
 * Fixed table of JWS signature algorithms. Each entry pairs its header name with a family label, a
 * JCA algorithm name, a jdkStandard flag and a minimum key length in bits, all set once by the
 * constructor and exposed as public final fields.
 */
package app.jwt;

import java.util.Arrays;
import java.util.Collections;

public enum SignatureAlgorithm {
    /**
     * NONE has a null jcaName and a zero minimum key length, so any caller that reads jcaName must
     * handle null.
     */
    NONE("none", "None", null, false, 0),
    HS256("HS256", "HMAC", "HmacSHA256", true, 256),
    HS384("HS384", "HMAC", "HmacSHA384", true, 384),
    HS512("HS512", "HMAC", "HmacSHA512", true, 512),
    RS256("RS256", "RSA", "SHA256withRSA", true, 2048),
    RS384("RS384", "RSA", "SHA384withRSA", true, 2048),
    RS512("RS512", "RSA", "SHA512withRSA", true, 2048),
    ES256("ES256", "ECDSA", "SHA256withECDSA", true, 256),
    ES384("ES384", "ECDSA", "SHA384withECDSA", true, 384),
    ES512("ES512", "ECDSA", "SHA512withECDSA", true, 521),
    PS256("PS256", "RSA", "SHA256withRSAandMGF1", false, 2048),
    PS384("PS384", "RSA", "SHA384withRSAandMGF1", false, 2048),
    PS512("PS512", "RSA", "SHA512withRSAandMGF1", false, 2048);

    static {
        Collections.unmodifiableList(Arrays.asList(new SignatureAlgorithm[]{HS512, HS384, HS256}));
        Collections.unmodifiableList(Arrays.asList(new SignatureAlgorithm[]{ES512, ES384, ES256}));
    }

    public final String alg;
    public final String family;
    public final String jcaName;
    /**
     * False only for the three PS entries; every other entry, including NONE, passes false only
     * where the PS rows do.
     */
    public final boolean jdkStandard;
    /**
     * Minimum key size in bits, taken from the constructor's bitLength: the RSA entries all share
     * 2048, while the HMAC and ECDSA entries vary by hash size.
     */
    public final int minKeyLength;

    SignatureAlgorithm(String alg, String familyName, String jcaName, boolean jdkStandard, int bitLength) {
        this.alg = alg;
        this.family = familyName;
        this.jcaName = jcaName;
        this.jdkStandard = jdkStandard;
        this.minKeyLength = bitLength;
    }
}
