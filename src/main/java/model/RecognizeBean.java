package model;

/**
 * Answer of the speech service to a short audio upload: the recognized text, or an error text.
 */
public final class RecognizeBean {
    public Data data;
    public String error;

    public static final class Data {
        public String text;
    }
}
