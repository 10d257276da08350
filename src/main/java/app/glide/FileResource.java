package app.glide;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.File;

/**
 * A resource wrapping a {@link File}.
 */
public class FileResource extends SimpleResource<File> {

    /**
     * Construct a FileResource with the given {@link File}.
     *
     * @param r The file.
     */
    public FileResource(File r) {
        // Size and recycling come from SimpleResource; this class adds no state.
        super(r);
    }
}
