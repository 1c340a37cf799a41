/*
 * Adds no members of its own, so all of its behavior comes from JwtHolder.
 */
package app.network2;

import jwt.JwtHolder;

public final class NetworkService extends JwtHolder {
}
