/*
 * Contract for writing a value of type T to an output stream under a name.
 */
package app.cleaner;

import java.io.OutputStream;

public interface Exporter<T> {

    String getName();

    boolean writeTo(T data, OutputStream os);
}
