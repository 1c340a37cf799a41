/*
 * Serializable holder of an NpcInfo list in items and a Range in info.
 */
package app.model4;

import java.io.Serializable;
import java.util.ArrayList;

public final class ItemGroup implements Serializable {

    public ArrayList<NpcInfo> items;
    public Range info;
}
