package sdk.fluig.com.api.parameters;

/**
 * Width, in pixels, of a requested user picture.
 */
public enum PictureWidth {
    SMALL(100);

    private final int size;

    PictureWidth(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
