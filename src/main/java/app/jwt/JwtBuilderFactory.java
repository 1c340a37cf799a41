/*
 * Single-method contract that builds a DefaultJwtBuilder from a given Payload.
 */
package app.jwt;

import io.jsonwebtoken.impl.DefaultJwtBuilder;

import payload.Payload;

public interface JwtBuilderFactory {

    DefaultJwtBuilder createBuilder(Payload payload);

}
