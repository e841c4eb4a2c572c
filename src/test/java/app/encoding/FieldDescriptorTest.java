/*
 * Checks FieldDescriptor with real annotation instances read by reflection from the two constants.
 * Properties are kept one per annotation type, a later annotation of the same type replaces the
 * earlier one, and a type that was never added reads as null. Equality and hash code must follow
 * the name and the annotations' member values, not which instances were passed in.
 */
package app.encoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.junit.Test;

public class FieldDescriptorTest {
    /**
     * RUNTIME retention lets getAnnotation find Tag at run time; without it, on() would return
     * null and every property check would fail.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Tag {
        int value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @interface Other {
    }

    /**
     * The constants' values do not matter; only their annotations are read.
     */
    @Tag(1) @Other
    private static final int ONE = 0;
    @Tag(2)
    private static final int TWO = 0;

    /**
     * Returns the annotation of the given type on a field of this class, or null if that field has
     * none. An unknown field name throws NoSuchFieldException.
     */
    private static <T extends java.lang.annotation.Annotation> T on(String field, Class<T> type) throws Exception {
        return FieldDescriptorTest.class.getDeclaredField(field).getAnnotation(type);
    }

    @Test
    public void propertiesAreFoundByTheirAnnotationType() throws Exception {
        Tag one = on("ONE", Tag.class);
        FieldDescriptor descriptor = FieldDescriptor.builder("title").withProperty(one).build();
        assertEquals("title", descriptor.getName());
        assertSame(one, descriptor.getProperty(Tag.class));
        assertNull(descriptor.getProperty(Other.class));
        assertNull(FieldDescriptor.of("title").getProperty(Tag.class));
        // a second annotation of the same type replaces the first
        Tag two = on("TWO", Tag.class);
        assertSame(two, FieldDescriptor.builder("title").withProperty(one).withProperty(two).build().getProperty(Tag.class));
    }

    @Test
    public void equalityCoversNameAndProperties() throws Exception {
        Tag one = on("ONE", Tag.class);
        FieldDescriptor a = FieldDescriptor.builder("rating").withProperty(one).build();
        // This is a second, separate lookup. Annotations compare by their member values, so a and
        // b must be equal even if the two lookups give different instances.
        FieldDescriptor b = FieldDescriptor.builder("rating").withProperty(on("ONE", Tag.class)).build();
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertEquals(FieldDescriptor.of("rating"), FieldDescriptor.builder("rating").build());
        assertNotEquals(a, FieldDescriptor.of("rating"));
        assertNotEquals(a, FieldDescriptor.builder("text").withProperty(one).build());
        // Tag(2) differs from Tag(1) only by its value, so these descriptors must differ even
        // though their name and annotation type match.
        assertNotEquals(a, FieldDescriptor.builder("rating").withProperty(on("TWO", Tag.class)).build());
    }
}
