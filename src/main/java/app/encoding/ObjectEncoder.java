/*
 * Turns an object into text, returned as a String or written to a Writer.
 */
package app.encoding;

import java.io.IOException;
import java.io.Writer;

public interface ObjectEncoder
{
    String encode(Object o);

    void encode(Object o, Writer writer) throws IOException;

}
