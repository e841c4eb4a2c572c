/*
 * Receives an encoder's output one field at a time, each value paired with its FieldDescriptor;
 * every add returns the context so calls can be chained.
 */
package app.encoding;

import java.io.IOException;

public interface ObjectEncoderContext
{
    ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException;

    ObjectEncoderContext add(FieldDescriptor field, boolean value) throws IOException;

    ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException;

    ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException;

}
