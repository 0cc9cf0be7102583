/*
 * Checks how WelreliaVersion parses the product word followed by a version, how the format helper
 * falls back on unreadable text, and how versions are ordered and checked for support.
 */
package sdk.welrelia.com.api.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WelreliaVersionTest {

    @Test
    public void parsesTheServerFormWithEpAndHotfix() {
        WelreliaVersion version = new WelreliaVersion("Welrelia 1.6.5-EP3.2");
        assertEquals("1.6.5-EP3.2", version.toString());
        // The product word is matched regardless of case, and a missing patch prints as 0.
        assertEquals(new WelreliaVersion("welrelia 1.8").toString(), "1.8.0");
    }

    @Test(expected = NumberFormatException.class)
    public void refusesTextWithoutTheProductWord() {
        new WelreliaVersion("1.8.0");
    }

    @Test
    public void formatLeavesUnreadableTextAsItIs() {
        assertEquals("unknown", WelreliaVersion.format("unknown"));
        assertEquals("1.7.0", WelreliaVersion.format("welrelia 1.7.0"));
    }

    @Test
    public void ordersByMajorMinorPatchEpThenHotfix() {
        WelreliaVersion v165 = new WelreliaVersion(1, 6, 5);
        // A higher minor outranks any fourth and fifth number: 1.7.0 is after 1.6.5 with 9 and 9.
        assertTrue(new WelreliaVersion(1, 7, 0).isAfter(new WelreliaVersion(1, 6, 5, 9, 9)));
        assertTrue(new WelreliaVersion(1, 6, 5, 1).isAfter(v165));
        assertTrue(new WelreliaVersion(1, 6, 5, 1, 2).isAfter(new WelreliaVersion(1, 6, 5, 1, 1)));
        assertTrue(new WelreliaVersion(2, 0, 0).isAfter(new WelreliaVersion(1, 9, 9)));
        assertTrue(v165.isAt(new WelreliaVersion("welrelia 1.6.5")));
        assertTrue(v165.supports(v165));
        // supports holds for an equal version and fails for an older one.
        assertFalse(new WelreliaVersion(1, 6, 4).supports(v165));
    }
}
