/*
 * Contract for objects that write their identity into a MessageDigest, with equals and hashCode
 * defined to match.
 */
package transform;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 可写入MessageDigest的Key
 */
public interface Key {
    Charset UTF_8 = Charset.forName("UTF-8");

    void updateDigest(MessageDigest messageDigest);

    boolean equals(Object o);

    int hashCode();
}
