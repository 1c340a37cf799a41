package base;

import java.io.Serializable;

/**
 * Base of the app's JSON models (read by Gson, passed in bundles as Serializable).
 */
public class BaseModel implements Serializable {
}
