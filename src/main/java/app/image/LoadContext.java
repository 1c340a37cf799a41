package app.image;

/**
 * Where ImageHeaderLoader looks up the thumbnail of a media-store image (Glide's thumbnail query
 * role); nothing here is called yet.
 */
public interface LoadContext {
}
