/*
 * Declares a self-typed raw Map whose getHeader looks up a DefaultJwsHeader by name.
 */
package app.jwt;

import io.jsonwebtoken.impl.DefaultJwsHeader;

import java.util.Map;

public interface JwsHeaderMap<T extends JwsHeaderMap<T>> extends Map {

    DefaultJwsHeader getHeader(String name);
}
