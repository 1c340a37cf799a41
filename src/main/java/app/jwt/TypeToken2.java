/*
 * Empty generic class that carries only its type parameter T.
 */
package app.jwt;

public class TypeToken2<T> {
}
