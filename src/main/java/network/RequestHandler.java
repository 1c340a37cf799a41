/*
 * A single-method hook that receives an HttpRequest; HttpRequest keeps one in its handler field.
 */
package network;

public interface RequestHandler {
    void handle(HttpRequest request);
}
