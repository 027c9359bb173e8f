/*
 * Round-trips one setting through AesCipher under the "user_settings" key name and checks that the
 * stored form differs from the plain text.
 */
package com.ericsson.dcp.manager_app.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stored settings are encrypted with AesCipher and read back on the next start. */
@RunWith(RobolectricTestRunner.class)
public class AesCipherTest {

    @Test
    public void encryptedSettingReadsBackWithTheSameKey() throws Exception {
        String stored = AesCipher.encryptString("user_settings", "secret-password");

        assertNotEquals("secret-password", stored);
        // Equal to its own upper-case form, so the stored string holds no lower-case letters.
        assertEquals(stored, stored.toUpperCase());
        assertEquals("secret-password", AesCipher.decryptString("user_settings", stored));
    }
}
