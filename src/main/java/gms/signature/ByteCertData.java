/*
 * Certificate holding a full signature's bytes, hashed over the first 25, zero-padded when
 * shorter.
 */
package gms.signature;

import java.util.Arrays;

public final class ByteCertData extends CertData {

    public final byte[] certBytes;

    public ByteCertData(byte[] certBytes) {
        super(Arrays.copyOfRange(certBytes, 0, 25));
        this.certBytes = certBytes;
    }

    @Override
    public final byte[] getCertBytes() {
        return this.certBytes;
    }
}
