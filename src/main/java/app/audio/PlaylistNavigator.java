/*
 * Contract for moving through a queue of MediaItems: fetch the queue or the first, current, next
 * or previous item, look up or remove items by media id, read or set the current index, and test
 * whether it sits at either end.
 */
package app.audio;

import media.MediaItem;

import java.util.List;

public interface PlaylistNavigator {
    List<MediaItem> getQueue();

    MediaItem getCurrent();

    MediaItem getFirst();

    MediaItem getNext();

    MediaItem getPrevious();

    Boolean hasPrevious();

    MediaItem find(String mediaId);

    boolean contains(String mediaId);

    void remove(String mediaId);

    Boolean isSaved(String mediaId);

    boolean isEmpty();

    boolean isFirst();

    boolean isLast();

    int getCurrentIndex();

    void setCurrentIndex(int index);

    void getRoot();

    long getItemDuration(String mediaId);
}
