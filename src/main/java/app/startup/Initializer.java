/*
 * Contract that AppInitializer drives: dependencies lists the classes built first, and create then
 * receives the application context.
 */
package app.startup;


import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public interface Initializer<T> {
    ArrayList dependencies();

    T create(Context context) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;
}
