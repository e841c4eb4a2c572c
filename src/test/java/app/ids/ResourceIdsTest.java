/*
 * Checks ResourceIds by reflection alone. Every public int[] field must have a name that encodes
 * its first element and its length, and optionally its second element, its last element, or that
 * it is a copy. Every public int field must be a final position whose name gives both its table
 * and its own value. The number of int[] fields is pinned, so adding or removing a table fails
 * until that count is updated.
 */
package app.ids;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Each table's name tells its contents, and each position constant points into its own table. */
public class ResourceIdsTest {
    /**
     * Group 1 is the first element in hex and group 2 the length in decimal. Groups 3 and 4 are an
     * optional second and last element, and group 5 an optional Copy suffix. For example,
     * attrs0000000aOf2To0000000b needs values[0] to be 10, a length of 2, and values[1] to be 11.
     */
    private static final Pattern TABLE = Pattern.compile(
            "attrs([0-9a-f]{8})Of(\\d+)(?:With([0-9a-f]{8}))?(?:To([0-9a-f]{8}))?(Copy)?");
    /**
     * The greedy (.+) takes everything before the last "Index", so attrs010100d4Of8Index3 names
     * the table attrs010100d4Of8 and the position 3.
     */
    private static final Pattern POSITION = Pattern.compile("(.+)Index(\\d+)");

    private static int[] table(String name) throws Exception {
        // getField sees only public fields and throws NoSuchFieldException when no such table
        // exists, which fails the test. get(null) works because the fields are static.
        return (int[]) ResourceIds.class.getField(name).get(null);
    }

    @Test
    public void tableNamesDescribeTheirContents() throws Exception {
        int tables = 0;
        for (Field field : ResourceIds.class.getFields()) {
            if (field.getType() != int[].class) {
                continue;
            }
            tables++;
            int[] values = (int[]) field.get(null);
            // The only table exempt from the pattern; it must be empty.
            if (field.getName().equals("attrsEmpty")) {
                assertEquals(0, values.length);
                continue;
            }
            Matcher m = TABLE.matcher(field.getName());
            assertTrue(field.getName(), m.matches());
            // parseUnsignedInt maps eight hex digits above 7fffffff to negative ints, matching how
            // such values are stored in an int[].
            assertEquals(field.getName(), Integer.parseUnsignedInt(m.group(1), 16), values[0]);
            assertEquals(field.getName(), Integer.parseInt(m.group(2)), values.length);
            if (m.group(3) != null) {
                assertEquals(field.getName(), Integer.parseUnsignedInt(m.group(3), 16), values[1]);
            }
            if (m.group(4) != null) {
                assertEquals(field.getName(), Integer.parseUnsignedInt(m.group(4), 16), values[values.length - 1]);
            }
            if (m.group(5) != null) {
                // Dropping the four letters of "Copy" gives the original table's name. The copy
                // must hold the same values in a separate array.
                int[] original = table(field.getName().substring(0, field.getName().length() - 4));
                assertArrayEquals(field.getName(), original, values);
                assertTrue(original != values);
            }
        }
        // Counts every int[] field, attrsEmpty included.
        assertEquals(133, tables);
    }

    @Test
    public void positionsFitTheirTables() throws Exception {
        for (Field field : ResourceIds.class.getFields()) {
            if (field.getType() != int.class) {
                continue;
            }
            assertTrue(Modifier.isFinal(field.getModifiers()));
            Matcher m = POSITION.matcher(field.getName());
            assertTrue(field.getName(), m.matches());
            int position = field.getInt(null);
            // A position's value must equal the number in its name and must lie below its table's
            // length.
            assertEquals(field.getName(), Integer.parseInt(m.group(2)), position);
            int[] values = table(m.group(1));
            assertNotNull(values);
            assertTrue(field.getName(), position < values.length);
        }
        // Pins one entry, read through its named position, to a fixed value.
        assertEquals(2130968917, ResourceIds.attrs010100d4Of8[ResourceIds.attrs010100d4Of8Index3]);
    }
}
