package payload;

/**
 * What app.jwt.JwtBuilderFactory hands a JWT builder to write its claims with (jjwt's serializer
 * role). jjwt 0.9.1, which the build uses, writes claims itself, so nothing calls into it.
 */
public interface Payload {
}
