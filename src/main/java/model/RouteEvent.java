package model;

import id.ListItem;

/**
 * One audio of a hot ranking list: its id, name and icon, and the route url opened on click.
 */
public class RouteEvent extends ListItem {
    public Integer audioId;
    public String name;
    public String iconUrl;
    public String url;
}
