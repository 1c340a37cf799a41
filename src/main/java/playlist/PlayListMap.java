package playlist;

import app.audio.PlaylistNavigator;
import media.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's queue: items in play order and the index of the current one (-1 for none).
 * Subclasses say where resume positions come from and whether an item may play now.
 */
public abstract class PlayListMap<T extends MediaItem> implements PlaylistNavigator {
    public final ArrayList<T> queue = new ArrayList<>();
    public int index = -1;

    /**
     * Remembered position of the item in milliseconds, or -1 when there is none.
     */
    public abstract long getProgress(String mediaId);

    public abstract Boolean checkPlayable(String mediaId);

    public abstract Boolean isReady();

    @SuppressWarnings("unchecked")
    @Override
    public synchronized List<MediaItem> getQueue() {
        return (List<MediaItem>) (List<?>) queue;
    }

    @Override
    public synchronized MediaItem getCurrent() {
        return index >= 0 && index < queue.size() ? queue.get(index) : null;
    }

    @Override
    public synchronized MediaItem getFirst() {
        return queue.isEmpty() ? null : queue.get(0);
    }

    @Override
    public synchronized MediaItem getNext() {
        return index + 1 >= 0 && index + 1 < queue.size() ? queue.get(index + 1) : null;
    }

    @Override
    public synchronized MediaItem getPrevious() {
        return index - 1 >= 0 && index - 1 < queue.size() ? queue.get(index - 1) : null;
    }

    @Override
    public synchronized Boolean hasPrevious() {
        return index > 0;
    }

    @Override
    public synchronized MediaItem find(String mediaId) {
        for (T item : queue) {
            if (item.id.equals(mediaId)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public synchronized boolean contains(String mediaId) {
        return find(mediaId) != null;
    }

    @Override
    public synchronized void remove(String mediaId) {
        for (int i = 0; i < queue.size(); i++) {
            if (queue.get(i).id.equals(mediaId)) {
                queue.remove(i);
                // Items after the current one move up, so the current item keeps its place.
                if (i < index || index >= queue.size()) {
                    index--;
                }
                return;
            }
        }
    }

    @Override
    public Boolean isSaved(String mediaId) {
        return getProgress(mediaId) >= 0;
    }

    @Override
    public synchronized boolean isEmpty() {
        return queue.isEmpty();
    }

    @Override
    public synchronized boolean isFirst() {
        return index == 0;
    }

    @Override
    public synchronized boolean isLast() {
        return index == queue.size() - 1;
    }

    @Override
    public synchronized int getCurrentIndex() {
        return index;
    }

    @Override
    public synchronized void setCurrentIndex(int index) {
        this.index = index;
    }

    /**
     * Makes the item with this id current; an unknown id leaves no current item.
     */
    public synchronized void setCurrent(String mediaId) {
        index = -1;
        for (int i = 0; i < queue.size(); i++) {
            if (queue.get(i).id.equals(mediaId)) {
                index = i;
                return;
            }
        }
    }

    @Override
    public void getRoot() {
    }

    @Override
    public synchronized long getItemDuration(String mediaId) {
        MediaItem item = find(mediaId);
        return item != null ? item.duration : 0L;
    }
}
