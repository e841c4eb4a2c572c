/*
 * Describes one named field together with a set of annotations keyed by their annotation type, for
 * use by the encoding interfaces in this package. Instances come from two places: of gives an
 * empty property set, and the builder collects annotations and then freezes a copy of them.
 * Descriptors compare and hash by name and properties together, so two descriptors with the same
 * name but different annotations are distinct map keys.
 */
package app.encoding;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor
{
    private final String name;
    private final Map<Class<?>, Object> properties;

    private FieldDescriptor(String name, Map<Class<?>, Object> properties)
    {
        this.name = name;
        this.properties = properties;
    }

    public static FieldDescriptorBuilder builder(final String name)
    {
        return new FieldDescriptorBuilder(name);
    }

    public static FieldDescriptor of(String name)
    {
        return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
    }


    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (!(obj instanceof FieldDescriptor))
        {
            return false;
        }

        final FieldDescriptor that = (FieldDescriptor) obj;
        // name must be non-null here and in hashCode, since both call methods on it directly.
        return name.equals(that.name) && properties.equals(that.properties);
    }

    public String getName()
    {
        return name;
    }

    @SuppressWarnings("unchecked")
    public <T extends Annotation> T getProperty(Class<T> type)
    {
        // Returns null when no annotation of that type was added; the unchecked cast holds because
        // withProperty stores each annotation under its own annotationType.
        return (T) properties.get(type);
    }

    @Override
    public int hashCode()
    {
        return 31 * name.hashCode() + properties.hashCode();
    }

    @Override
    public String toString()
    {
        return "FieldDescriptor{" +
                "name=" + name +
                ", properties=" + properties.values() +
                '}';
    }

    public static final class FieldDescriptorBuilder
    {
        private Map<Class<?>, Object> properties = null;
        private final String name;

        FieldDescriptorBuilder(String name)
        {
            this.name = name;
        }

        public FieldDescriptor build()
        {
            // The map is copied at build time, so withProperty calls made after build do not
            // change descriptors already built, and one builder can build several descriptors.
            return new FieldDescriptor(
                    name,
                    properties == null
                            ? Collections.<Class<?>, Object>emptyMap()
                            : Collections.<Class<?>, Object>unmodifiableMap(new HashMap<Class<?>, Object>(properties)));
        }

        public <T extends Annotation> FieldDescriptorBuilder withProperty(T property)
        {
            if (properties == null)
            {
                properties = new HashMap<Class<?>, Object>();
            }
            // Adding a second annotation of the same type replaces the first, since the key is the
            // annotation type; a null property throws here.
            properties.put(property.annotationType(), property);
            return this;
        }
    }
}
