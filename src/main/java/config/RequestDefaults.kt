package config

import jwt.JwtHolder
import network.RequestHandler

/** The handler that adds the app's headers and token to a request; null until IDDInitializer sets it. */
val defaultRequestOptions: RequestHandler?
    get() = JwtHolder.instance
