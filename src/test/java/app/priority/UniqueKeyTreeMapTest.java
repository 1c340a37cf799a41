/*
 * Checks that UniqueKeyTreeMap rejects a second put under an existing key with a RuntimeException
 * naming that key, and leaves the first value in place. It also checks that the keys stay sorted:
 * putting 2 and then 1 lists [1, 2].
 */
package app.priority;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class UniqueKeyTreeMapTest {

    @Test
    public void secondPutOfAKeyThrowsAndKeepsTheFirstValue() {
        UniqueKeyTreeMap<Integer, String> interceptors = new UniqueKeyTreeMap<>();
        interceptors.put(2, "login");
        interceptors.put(1, "log");

        RuntimeException e = assertThrows(RuntimeException.class, () -> interceptors.put(2, "pay"));

        assertEquals("More than one interceptors use same priority [2]", e.getMessage());
        assertEquals("login", interceptors.get(2));
        assertEquals("[1, 2]", interceptors.keySet().toString());
    }
}
